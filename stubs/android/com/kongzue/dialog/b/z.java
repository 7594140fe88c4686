/*
 * Stand-in for the timed tip dialog of the kongzue Dialog v2 library (obfuscated name z).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * A small notice that hides itself: after about 1.5 s for {@link #SHOW_TIME_SHORT}, about 3 s for
 * {@link #SHOW_TIME_LONG}. A touch outside also closes it.
 */
public class z {

    public static final int SHOW_TIME_SHORT = 0;
    public static final int SHOW_TIME_LONG = 1;

    static final long SHORT_MILLIS = 1500;
    static final long LONG_MILLIS = 3000;

    private final Dialog dialog;

    private z(Context context, String tip) {
        dialog = new Dialog(context, j.dialogTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        text.setText(tip);
        dialog.setContentView(text);
        dialog.setCanceledOnTouchOutside(true);
    }

    /** Shows the tip now and hides it after the given time (0 short, 1 long). */
    public static z a(Context context, String tip, int howLong) {
        z tipDialog = new z(context, tip);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return tipDialog;
        }
        tipDialog.dialog.show();
        long delay = howLong == SHOW_TIME_LONG ? LONG_MILLIS : SHORT_MILLIS;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (tipDialog.dialog.isShowing()) {
                tipDialog.dialog.dismiss();
            }
        }, delay);
        return tipDialog;
    }

    /** The framework dialog behind this tip. */
    public Dialog getDialog() {
        return dialog;
    }
}
