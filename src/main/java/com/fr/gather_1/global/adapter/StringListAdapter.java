/*
 * List adapter that shows each string of a fixed array in a single text row, reusing inflated rows
 * through a holder stored in the view tag.
 */
package com.fr.gather_1.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fr.gather_1.hebcs.R;

public class StringListAdapter extends BaseAdapter {
    private String[] items;
    private LayoutInflater inflater;

    public StringListAdapter(Context context, String[] items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int position) {
        return this.items[position];
    }

    public long getItemId(int position) {
        // Every row reports id 0, so callers must go by position.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder, so the view lookup by id happens only when a
        // row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.list_dialog_item, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.list_dialog_item_tv);
            convertView.setTag(holder);
        }
        holder.label.setText(items[position]);
        return convertView;
    }

    private final class ViewHolder {
        public TextView label;
    }

}
