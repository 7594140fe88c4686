/*
 * Builds and at once shows an AlertDialog that lists the names of the given items, sized to 90% of
 * the screen width. Tapping a row stores that item's value and dismisses the dialog. Callers read
 * the value through getSelected. It stays null if the dialog closes without a choice, for example
 * on a touch outside it.
 */
package com.fr.gather_1.global.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.fr.gather_1.global.adapter.StringListAdapter;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.hebcs.R;

import java.util.List;

/**
 * 公用选择列表
 */

public class ListDialog {
    private List<ListItem> items;
    private AlertDialog dialog;
    private String selected;

    public ListDialog(Context context, List<ListItem> items) {
        this.items = items;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_List);
        // Names are copied in list order, so row i of the adapter matches items.get(i) in the
        // click handler.
        String[] strings = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            strings[i] = items.get(i).getName();
        }

        builder.setAdapter(new StringListAdapter(context, strings), (dialogInterface, i) -> {
            selected = this.items.get(i).getValue();
            dismiss();
        });

        dialog = builder.create();

        dialog.getListView().setDivider(new ColorDrawable(context.getResources().getColor(R.color.divider_line)));
        dialog.getListView().setDividerHeight(1);

        dialog.setCanceledOnTouchOutside(true);
        // The constructor shows the dialog itself; show() is only needed to show it again after a
        // dismiss.
        dialog.show();

        // 设置dialog宽度
        double pedominantDisplayWidthNum =  0.9; // 90%
        // Example: a 1080 px wide screen gives (int)(1080 * 0.9) = 972 px, and the height wraps
        // the list.
        int dWidth = (int) (AppUtils.getScreenWidth(context) * pedominantDisplayWidthNum);// 取当前比例宽度
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(dWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);// 自适应高
        }
    }

    public String getSelected() {
        return selected;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        try {
            // A dialog that is already hidden is skipped, and any exception from dismiss is logged
            // instead of thrown.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            AppLog.logError(
                    "Dialog.dismiss()", e);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public static class ListItem {
        private String name;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        private String value;

        public ListItem() {
        }

        public ListItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
