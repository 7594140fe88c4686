/*
 * Lays out every adapter row at once in a vertical LinearLayout, with no scrolling and no view
 * recycling. populateItems wraps each adapter view in its own vertical LinearLayout and attaches
 * click and long-click handlers that report the row's position and item.
 */
package com.fr.gather_1.global.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.hebcs.R;

/**
 *  扩展列表
 */
public class ExtendListView extends LinearLayout {

    private BaseAdapter adapter;
    private Context context;

    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public ExtendListView(Context context) {
        super(context);
        initOrientation();
        this.context = context;
    }

    public ExtendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
        this.context = context;
    }

    private void initOrientation(){
        this.setOrientation(VERTICAL);
    }

    private TextView getLine(){
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 1.0F));
        TextView line = new TextView(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.divider_line));
        line.setLayoutParams(plp);
        return line;
    }

    public void populateItems(){
        // Rebuilds everything from scratch. It runs on setAdapter or when called directly, not
        // when adapter data changes, so callers must call it again after changing the data.
        removeAllViews();
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The adapter must be set first; a null adapter throws here.
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            LinearLayout frameLayout = new LinearLayout(getContext());
            frameLayout.setOrientation(VERTICAL);
            frameLayout.setLayoutParams(plp);
            // Each row is created fresh with no convertView or parent, so every row view is
            // rebuilt on each call.
            View view = adapter.getView(i, null, null);
            frameLayout.addView(view);
            addView(frameLayout);

            final Object item = adapter.getItem(i);
            final int position = i;
            // The listener fields are read at click time, so listeners set after populateItems
            // still apply.
            view.setOnClickListener(v -> {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position,item);
                }
            });
            view.setOnLongClickListener(v -> {
                if(itemLongClickListener != null){
                    itemLongClickListener.onItemLongClick(position,item);
                }
                // Returning false leaves the long press unconsumed, so Android also delivers a
                // click when the finger lifts, and both listeners fire.
                return false;
            });
        }
    }

    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
        populateItems();
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setonItemLongClickListener(ItemLongClickListener listener){
        this.itemLongClickListener = listener;
    }

    public interface ItemClickListener{
        void onItemClick(int position, Object item);
    }

    public interface ItemLongClickListener{
        void onItemLongClick(int position, Object item);
    }
}
