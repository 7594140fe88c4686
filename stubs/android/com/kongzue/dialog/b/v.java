/*
 * Stand-in for the two-button confirm dialog of the kongzue Dialog v2 library (obfuscated name v).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.kongzue.dialog.util.h;

/**
 * A confirm dialog on a framework AlertDialog. Both factory methods build it and show it at once.
 * The OK button calls its listener with BUTTON_POSITIVE, the cancel button with BUTTON_NEGATIVE,
 * and both then dismiss it.
 */
public class v {

    private final AlertParts parts;

    private v(AlertParts parts) {
        this.parts = parts;
    }

    /** Builds and shows a confirm dialog. */
    public static v a(Context context, String title, String message,
                      String okText, DialogInterface.OnClickListener okListener,
                      String cancelText, DialogInterface.OnClickListener cancelListener) {
        v dialog = new v(new AlertParts(context, title, message, okText, okListener, cancelText, cancelListener));
        dialog.parts.showOnce();
        return dialog;
    }

    /** Builds and shows a confirm dialog (the callers set a custom view on it next). */
    public static v b(Context context, String title, String message,
                      String okText, DialogInterface.OnClickListener okListener,
                      String cancelText, DialogInterface.OnClickListener cancelListener) {
        return a(context, title, message, okText, okListener, cancelText, cancelListener);
    }

    /** Replaces the message with the view. */
    public v a(View customView) {
        parts.setCustomView(customView);
        return this;
    }

    /** Sets the style of the message text. */
    public v a(h textInfo) {
        if (textInfo != null) {
            textInfo.applyTo(parts.messageView);
        }
        return this;
    }

    /** Shows the dialog if it is not on screen already. */
    public v d() {
        parts.showOnce();
        return this;
    }

    /** The framework dialog behind this one. */
    public AlertDialog getDialog() {
        return parts.dialog;
    }
}
