/*
 * Supplies the welcome pages, one per image ID in ResourceIds.ids. Each page is inflated once and
 * cached by position, so later instantiations reattach the same view. Only the last page shows the
 * enter button, which calls the listener passed in. The pager uses the page view itself as its key
 * object.
 */
package com.fr.gather_1.index.welcome;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fr.gather_1.ResourceIds;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.SplashActivity;

public class WelcomePagerAdapter extends PagerAdapter {
    /**
     * Keyed by position; entries are never removed, so every visited page stays in memory.
     */
    private SparseArray<View> viewCache;
    private int[] imageResIds = ResourceIds.ids;
    private SplashActivity activity;
    private LayoutInflater inflater;
    private SplashActivity.OnEnterListener enterListener;

    public WelcomePagerAdapter(SplashActivity activity, SplashActivity.OnEnterListener enterListener) {
        this.viewCache = new SparseArray<>();
        this.activity = activity;
        this.enterListener = enterListener;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewCache.get(position);
        if (view != null) {
            container.addView(view);
            return view;
        } else {
            // attachToRoot is false because the view is added to the container explicitly below.
            view = inflater.inflate(R.layout.splash_welcome, container, false);

            ((ImageView) view.findViewById(R.id.imageView)).setImageDrawable(activity.getResources().getDrawable(imageResIds[position]));
            if (position == (getCount() - 1)) {
                Button btnEnterMain = view.findViewById(R.id.btnEnter);
                btnEnterMain.setVisibility(View.VISIBLE);
                btnEnterMain.setOnClickListener((e) -> { //the last view should have btnEnter clicked listener
                    enterListener.onEnter();
                });
            }
            viewCache.put(position, view);
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for this position rather than the passed object; the two are the
        // same view, since instantiateItem returns it.
        container.removeView(viewCache.get(position));
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }
}
