/*
 * Internal part of the kongzue Dialog v2 stand-in (shared by v and o).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A framework AlertDialog whose body is a holder the stand-in owns: the message text, or a custom
 * view that replaces it. Because the holder is set before the dialog is first shown, its content
 * can still be swapped while the dialog is on screen.
 */
final class AlertParts {

    final AlertDialog dialog;
    final TextView messageView;
    final FrameLayout customHolder;

    AlertParts(Context context, String title, String message,
               String okText, DialogInterface.OnClickListener okListener,
               String cancelText, DialogInterface.OnClickListener cancelListener) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad / 2, pad, 0);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        body.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        customHolder = new FrameLayout(context);
        customHolder.setVisibility(View.GONE);
        body.addView(customHolder, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, j.alertTheme());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setView(body);
        // A null caption gives no button. The framework dismisses the dialog after a button.
        if (okText != null) {
            builder.setPositiveButton(okText, forward(okListener));
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, forward(cancelListener));
        }
        dialog = builder.create();
    }

    private static DialogInterface.OnClickListener forward(DialogInterface.OnClickListener listener) {
        return (d, which) -> {
            if (listener != null) {
                listener.onClick(d, which);
            }
        };
    }

    /** Puts the view in place of the message (null brings the message back). */
    void setCustomView(View view) {
        customHolder.removeAllViews();
        if (view == null) {
            customHolder.setVisibility(View.GONE);
            messageView.setVisibility(TextUtils.isEmpty(messageView.getText()) ? View.GONE : View.VISIBLE);
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customHolder.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customHolder.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    /** Shows the dialog unless it is already on screen. */
    void showOnce() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
