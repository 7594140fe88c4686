/*
 * Stand-in for the one-button message dialog of the kongzue Dialog v2 library (obfuscated name o).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * An information dialog with one button, on a framework AlertDialog, shown as soon as it is made.
 */
public class o {

    private static final String DEFAULT_OK = "确定";

    private final AlertParts parts;

    private o(AlertParts parts) {
        this.parts = parts;
    }

    /** Shows a message dialog with the default OK button. */
    public static o a(Context context, String title, String message) {
        return b(context, title, message, DEFAULT_OK, null);
    }

    /** Shows a message dialog whose button calls the listener with BUTTON_POSITIVE. */
    public static o b(Context context, String title, String message,
                      String okText, DialogInterface.OnClickListener okListener) {
        o dialog = new o(new AlertParts(context, title, message,
                okText == null ? DEFAULT_OK : okText, okListener, null, null));
        dialog.parts.showOnce();
        return dialog;
    }

    /** Replaces the message with the view. */
    public o a(View customView) {
        parts.setCustomView(customView);
        return this;
    }

    /** The framework dialog behind this one. */
    public AlertDialog getDialog() {
        return parts.dialog;
    }
}
