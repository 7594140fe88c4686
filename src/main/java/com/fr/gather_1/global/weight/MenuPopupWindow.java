/*
 * Popup menu that shows an adapter's items in a fixed-width drop-down and remembers which row was
 * tapped. Tapping a row stores its position and dismisses the window, so callers read
 * getSelectedPosition after the menu closes. toggle opens the menu under an anchor view, or closes
 * it if it is already showing.
 */
package com.fr.gather_1.global.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fr.gather_1.global.adapter.PopupMenuAdapter;
import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.hebcs.R;

/**
 * 菜单弹出窗口。
 */
public class MenuPopupWindow extends PopupWindow {

    private Context context;

    /**
     * Stays -1 until a row is tapped and is not reset when the menu reopens, so it keeps the last
     * tapped row.
     */
    private int selectedPosition = -1;

    public MenuPopupWindow(Context context, PopupMenuAdapter adapter) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater service is available, the constructor returns early and the window gets
        // no content.
        if (layoutInflater == null) {
            return;
        }

        View layout = View.inflate(context, R.layout.popup_menu, null);
        setContentView(layout);

        // Fixed at 180 dp wide; the height follows the list content.
        this.setWidth(DensityUtil.dp2px(context, 180.0F));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // A background drawable together with outside touchability lets a tap outside the window
        // dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000 /* 完全透明 */));
        this.setOutsideTouchable(true);
        this.update();
        this.setAnimationStyle(R.style.PopupAnim_Scale);

        // Returning false passes every touch on to the popup's normal handling.
        this.setTouchInterceptor((view, motionEvent) -> false);

        ListView itemList = layout.findViewById(R.id.itemList);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener((adapterView, view, position, id) -> {
            // The position is stored before dismiss so that a dismiss listener can already read
            // it.
            selectedPosition = position;
            dismiss();
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // The negative y offset pulls the menu 13 dp up over the anchor's lower edge.
            showAsDropDown(anchor, 0, DensityUtil.dp2px(context, -13.0F));
        } else {
            dismiss();
        }
    }
}
