/*
 * Feeds a list widget from a fixed FunctionItem array, one row per item, each row a single
 * TextView showing the item's title with its icon drawn beneath the text. Rows are recycled: a
 * ViewHolder stored as the view's tag caches the TextView when the row is first inflated. Each
 * getView call rewrites the text, the drawable and the visibility, so a reused row never keeps the
 * previous item's icon.
 */
package com.fr.gather_1.mine.intro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.mine.model.FunctionItem;

public class FunctionIntroAdapter extends BaseAdapter {

    private Context context;
    private FunctionItem[] items;

    public FunctionIntroAdapter(Context context, FunctionItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null view is a recycled row whose holder was attached below when it was inflated,
        // so the tag cast holds only for views this adapter created.
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.function_intro_list_item, parent, false);
            holder = new ViewHolder();
            holder.label = contentView.findViewById(R.id.mTV);
            contentView.setTag(holder);
        }
        FunctionItem item = items[position];
        holder.label.setText(context.getResources().getString(item.getTitleResId()));
        if (item.getIconResId()>0) {
            Drawable drawable = context.getResources().getDrawable(item.getIconResId());
            // setCompoundDrawables draws using the drawable's own bounds, so they are first set to
            // its minimum size; otherwise it would be drawn with empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.label.setCompoundDrawables(null, null, null, drawable);
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
            holder.label.setCompoundDrawables(null, null, null, null);
        }
        return contentView;
    }

    private class ViewHolder {
        public TextView label;
    }
}
