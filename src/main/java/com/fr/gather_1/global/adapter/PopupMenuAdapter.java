/*
 * List adapter for a popup menu: each row shows a label and, when icons are given, an icon from a
 * parallel array. Inflated rows are reused through a holder kept in the view tag. The spacer views
 * above and below each row are hidden on the first and last rows, so gaps appear only between
 * items.
 */
package com.fr.gather_1.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.gather_1.hebcs.R;

public class PopupMenuAdapter extends BaseAdapter {
    /**
     * Indexed in step with labels; when not null it must be at least as long as labels, and when
     * null rows show text only.
     */
    private int[] icons;
    private CharSequence[] labels;
    private LayoutInflater inflater;

    private class ItemHolder {
        LinearLayout wrapper;
        public ImageView icon;
        public TextView label;
        View gapBottom;
        View gapTop;
    }

    public PopupMenuAdapter(Context context, int[] icons, CharSequence[] titles) {
        this.icons = icons;
        this.labels = titles;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Row count follows labels alone; icons is never used for the length.
        return this.labels.length;
    }

    public Object getItem(int position) {
        return this.labels[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.popup_menu_item, parent, false);
            holder = new ItemHolder();
            holder.wrapper = (LinearLayout) convertView.findViewById(R.id.rowWrapper);
            holder.icon = (ImageView) convertView.findViewById(R.id.popup_icon);
            holder.label = (TextView) convertView.findViewById(R.id.popup_item);
            holder.gapTop = convertView.findViewById(R.id.gapTop);
            holder.gapBottom = convertView.findViewById(R.id.gapBottom);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // With three items, row 0 hides gapTop, row 2 hides gapBottom and row 1 shows both; a
        // single item hides both.
        if (position == 0) {
            holder.gapTop.setVisibility(View.GONE);
        } else {
            holder.gapTop.setVisibility(View.VISIBLE);
        }
        if (position == getCount() - 1) {
            holder.gapBottom.setVisibility(View.GONE);
        } else {
            holder.gapBottom.setVisibility(View.VISIBLE);
        }
        // Every field is set again on each call, because a reused row still carries the settings
        // of the row it showed before.
        if (this.icons != null) {
            holder.icon.setImageResource(this.icons[position]);
        } else {
            holder.icon.setVisibility(View.GONE);
            // 17 is Gravity.CENTER, which centres the text when there is no icon.
            holder.wrapper.setGravity(17);
        }
        holder.label.setText(this.labels[position]);
        return convertView;
    }
}
