/*
 * Stand-in for the wait (loading) dialog of the kongzue Dialog v2 library (obfuscated name E).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.a.a_2;
import com.kongzue.dialog.util.h;

import java.util.ArrayList;
import java.util.List;

/**
 * A modal spinner with an optional message, shown as soon as it is made. Every live wait dialog is
 * kept in a static list so {@link #f()} can dismiss them all. The life-cycle listener's
 * {@code onDismiss()} fires once per dialog, posted to the main thread, however it went away.
 */
public class E {

    private static final List<E> LIVE = new ArrayList<>();

    /** Default for new wait dialogs: may the user cancel them (Back, touch outside)? */
    private static boolean canCancelGlobal;

    private final WaitWindow dialog;
    private final TextView textView;
    private a_2 listener;
    private boolean dismissed;

    private E(Context context, String tip, View customView, h textInfo) {
        dialog = new WaitWindow(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(context, 120));

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        root.addView(spinner, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(context, 10), 0, 0);
        if (textInfo != null) {
            textInfo.applyTo(textView);
        }
        root.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setText(tip);

        if (customView != null) {
            root.addView(customView);
        }

        dialog.setContentView(root);
        dialog.setCancelable(canCancelGlobal);
        dialog.setCanceledOnTouchOutside(canCancelGlobal);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.b(dialog);
            }
        });
    }

    /** Shows a wait dialog with the given tip (null for none). */
    public static E a(Context context, String tip) {
        return a(context, tip, null, null);
    }

    /** Shows a wait dialog with the given tip, an optional extra view and an optional text style. */
    public static E a(Context context, String tip, View customView, h textInfo) {
        E waitDialog = new E(context, tip, customView, textInfo);
        synchronized (LIVE) {
            LIVE.add(waitDialog);
        }
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            waitDialog.dialog.show();
        }
        return waitDialog;
    }

    /** Sets whether new wait dialogs can be cancelled by the user. */
    public static void b(boolean cancelable) {
        canCancelGlobal = cancelable;
    }

    /** Dismisses every live wait dialog. Each one's listener is told. */
    public static void f() {
        List<E> all;
        synchronized (LIVE) {
            all = new ArrayList<>(LIVE);
        }
        for (E waitDialog : all) {
            waitDialog.dialog.dismiss();
        }
    }

    /** Sets whether the user can cancel this dialog. */
    public E a(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Sets the life-cycle listener. */
    public E a(a_2 lifeCycleListener) {
        listener = lifeCycleListener;
        if (listener != null) {
            listener.a(dialog);
        }
        return this;
    }

    /** Replaces the visible text (null or empty hides it). */
    public E a(String tip) {
        setText(tip);
        return this;
    }

    /** The framework dialog behind this wait dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    private void setText(String tip) {
        textView.setText(tip);
        textView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    /** Runs once when the window has gone. */
    private void onGone() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        synchronized (LIVE) {
            LIVE.remove(this);
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Cancel and dismiss both end in dismiss(), which reports the end on the next turn of the main looper. */
    private class WaitWindow extends Dialog {

        WaitWindow(Context context) {
            super(context, j.dialogTheme());
        }

        @Override
        public void dismiss() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(this::dismiss);
                return;
            }
            super.dismiss();
            // Like a framework dismiss listener, the end is reported from the main looper afterwards.
            new Handler(Looper.getMainLooper()).post(E.this::onGone);
        }
    }
}
