/*
 * Stand-in for the bottom menu of the kongzue Dialog v2 library (obfuscated name i).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.kongzue.dialog.a.OnMenuItemClickListener;

import java.util.List;

/**
 * A list of choices at the bottom of the screen, on a framework AlertDialog. A tap calls the
 * listener with the item's text and index, then closes the menu. The cancel button only closes it.
 */
public class i {

    private final AlertDialog dialog;

    private i(Context context, List<String> items, OnMenuItemClickListener listener) {
        final String[] texts = items.toArray(new String[0]);
        dialog = new AlertDialog.Builder(context, j.alertTheme())
                .setItems(texts, (d, which) -> {
                    if (listener != null) {
                        listener.onClick(texts[which], which);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** Shows the menu now. */
    public static i a(Context context, List<String> items, OnMenuItemClickListener listener) {
        i menu = new i(context, items, listener);
        menu.dialog.show();
        return menu;
    }

    /** The framework dialog behind this menu. */
    public AlertDialog getDialog() {
        return dialog;
    }
}
