/*
 * Wraps a ListView with a loading overlay and a no-result overlay. load hands an AdapterLoader to
 * a LoadingListTask running on AsyncTask's thread pool. finishLoad runs a completion callback,
 * then updateEmptyState hides the loading overlay and shows the no-result overlay when the list
 * has no data rows.
 */
package com.fr.gather_1.global.weight;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fr.gather_1.hebcs.R;

/**
 *  异步加载ListView布局
 */
public class LoadingListView extends FrameLayout {
    private ViewGroup loadingBg;
    private ViewGroup noResultBg;
    ListView listView;
    private boolean loadingEnabled = true;


    public LoadingListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListView getListView() {
        return listView;
    }

    final void updateEmptyState() {
        setLoadingVisibility(GONE);
        // Header and footer views are left out of the count: 3 rows with one header and one footer
        // give 1, which hides the no-result overlay, while 0 shows it.
        int filteredCount = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (filteredCount > 0)
            noResultBg.setVisibility(GONE);
        else
            noResultBg.setVisibility(VISIBLE);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.loading_list_view, this);
        listView = (ListView) findViewById(R.id.need_load_list);
        loadingBg = (ViewGroup) findViewById(R.id.need_load_bg);
        noResultBg = (ViewGroup) findViewById(R.id.need_no_result_bg);
    }

    public void load(AdapterLoader loader) {
        LoadingListTask loadingTask = new LoadingListTask(this, loader);
        // The thread pool executor lets this task run alongside other AsyncTasks rather than queue
        // behind them.
        loadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void finishLoad(LoadCallback callback) {
        setLoadingVisibility(VISIBLE);
        callback.onComplete();
        updateEmptyState();
    }

    public interface LoadCallback {
        void onComplete();
    }

    public interface AdapterLoader {
        public BaseAdapter createAdapter();

        public void onPostLoad();
    }


    void setLoadingVisibility(int visibility) {
        if (loadingEnabled)
            loadingBg.setVisibility(visibility);
    }

    public void hideLoading() {
        loadingBg.setVisibility(GONE);
        // Nothing in this class sets loadingEnabled back to true, so after this call
        // setLoadingVisibility does nothing.
        loadingEnabled = false;
    }
}
