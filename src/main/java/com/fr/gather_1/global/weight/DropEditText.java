/*
 * Combines a text field with an arrow button that opens a drop-down list of strings under the
 * view; picking an item copies it into the field. The constructor reads the hint, arrow image,
 * arrow width and list background from attributes and inflates the child layout. onFinishInflate
 * then wires up the field, arrow and list, and onClick creates the PopupWindow on first use and
 * toggles it. onItemClick notifies an ItemSelectListener before and after writing the text, and
 * DropAdapter supplies the strings with recycled row views.
 */
package com.fr.gather_1.global.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.hebcs.R;

import java.util.ArrayList;
import java.util.List;

public class DropEditText extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private EditText editText;
    private ImageView arrowView;
    private String hint;

    private int arrowWidth;
    private int arrowRes;

    private ListView listView;
    private PopupWindow popup;
    private int popupWidth = 0;
    private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int popupWidthDelta = 0;
    private int popupXOffset = 0;
    /**
     * Pixels below the view at which the popup opens; this is read on every show, unlike the width
     * and height, which are read once.
     */
    private int popupYOffset = 8;
    private Drawable listBackground;

    private ItemSelectListener listener;

    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.DropEditText, defStyle, 0);
        if(styledAttrs != null){
            hint = styledAttrs.getString(2);
            arrowRes = styledAttrs.getResourceId(0, R.drawable.drop_edit_text_arrow);
            // Without the attribute, the arrow width falls back to 48 dp converted to pixels by
            // DensityUtil.
            arrowWidth = styledAttrs.getDimensionPixelOffset(1, DensityUtil.dp2px(context, 48.0F));
            listBackground = styledAttrs.getDrawable(3);
            styledAttrs.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.drop_edit_text, this);
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    public void onClick(View v) {
        if (v == arrowView) {
            if (popup == null) {
                // Width and height are fixed when the popup is first built: with popupWidth 0, a
                // measured width of 600 and a delta of -20 give 580. Later setPopupWidth,
                // setPopupWidthDelta or setPopupHeight calls no longer change it.
                if (popupWidth == 0)
                    popupWidth = getMeasuredWidth() + popupWidthDelta;
                popup = new PopupWindow(listView, popupWidth, popupHeight);
                // Focusable so the popup list takes focus for input, and the transparent
                // background lets the list's own background show.
                popup.setFocusable(true);
                popup.setBackgroundDrawable(new ColorDrawable(0));
            }
            if (!popup.isShowing())
                popup.showAsDropDown(this, popupXOffset, popupYOffset);
            else
                popup.dismiss();
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs when this view is inflated from XML, after the constructor has added the child
        // layout. editText, arrowView and listView stay null until this has run, so getText,
        // setText and setAdapter depend on it.
        super.onFinishInflate();
        editText = (EditText) findViewById(R.id.dropEdit);
        arrowView = (ImageView) findViewById(R.id.dropImage);
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);
        arrowView.getLayoutParams().width = arrowWidth;
        arrowView.setImageResource(arrowRes);
        arrowView.setOnClickListener(this);

        listView = (ListView) View.inflate(context, R.layout.drop_edit_text_list_view, null);
        if(listBackground != null){
            listView.setBackground(listBackground);
        }else{
            listView.setBackgroundResource(R.drawable.drop_edit_text_list_bg);
        }
        listView.setOnItemClickListener(this);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setAdapter(DropAdapter adapter) {
        listView.setAdapter(adapter);
        // An empty adapter hides the arrow so the popup cannot be opened; the adapter must not be
        // null.
        if(adapter.getCount() == 0){
            arrowView.setVisibility(View.GONE);
        }else{
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setPopupWidth(int width) {
        popupWidth = width;
    }

    public void setPopupWidthDelta(int delta) {
        popupWidthDelta = delta;
    }

    public void setPopupXOffset(int offset) {
        popupXOffset = offset;
    }

    public void setPopupYOffset(int offset) {
        popupYOffset = offset;
    }

    public void setPopupHeight(int height) {
        popupHeight = height;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The adapter must return String items. The before-callback runs while the field still
        // holds the old text, and the caret is moved to the end before the after-callback.
        String item = (String) listView.getAdapter().getItem(arg2);
        if (listener != null)
            listener.onBeforeItemSelected(item);
        editText.setText(item);
        editText.setSelection(item.length());
        if (listener != null)
            listener.onItemSelected(item);
        // The popup exists here because the list only receives clicks while it is shown in the
        // popup.
        popup.dismiss();
    }

    public interface ItemSelectListener {
        void onItemSelected(String item);
        void onBeforeItemSelected(String item);
    }

    public static class DropAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public DropAdapter(Context context, List<String> items) {
            this.context = context;
            // A null list becomes an empty list; a given list is kept by reference, not copied.
            if (items == null)
                items = new ArrayList<String>();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // Reuses the row and its holder when the list passes back a recycled view, inflating
            // only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.drop_edit_text_list_item, parent, false);
                viewHolder = new ItemViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.itemText);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(items.get(pos));
            return convertView;
        }

        private class ItemViewHolder {
            private TextView label;
        }
    }
}
