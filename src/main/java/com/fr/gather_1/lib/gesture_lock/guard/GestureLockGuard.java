/*
 * Decides when the app must show the gesture-lock check after it returns from the background.
 * onStop arms the guard when the last started activity stops without finishing, unless the
 * one-shot pending flag is set. The next onStart then routes the user according to the activity
 * being started, and disarms the guard. The three fields are static, so one guard state is shared
 * by every activity.
 */
package com.fr.gather_1.lib.gesture_lock.guard;

import android.app.Activity;
import android.content.Intent;

import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.gesture_lock.GestureLockSetActivity;
import com.fr.gather_1.lib.gesture_lock.GestureLockVerifyActivity;
import com.fr.gather_1.user.LoginActivity;

/**
 * 手势锁定守护，用以判断是否需要显示手势锁定页
 */
public class GestureLockGuard {
    /**
     * Number of started activities minus stopped ones, kept at 0 or above; reaching 0 means no
     * activity is visible.
     */
    private static int activeCount = 0;
    /**
     * Set when the app went to the background, and cleared by the next onStart that handles it.
     */
    private static boolean armed = false;
    /**
     * Public so callers can set it before launching an external screen; one background trip then
     * does not arm the lock.
     */
    public static boolean pending = false;

    public static void onStart(Activity activity) {
        activeCount++;
        if (armed) {
            ActivityStack stack = ActivityStack.getInstance();
            Intent startIntent = activity.getIntent();
            // The mode-3 verify screen itself coming back only resets its prompt instead of
            // stacking another check.
            boolean verifyForRestart =
                    (activity instanceof GestureLockVerifyActivity) &&
                            startIntent.getIntExtra("verifyIntent", 0) == 3;
            if (verifyForRestart) {
                ((GestureLockVerifyActivity) activity).restartVerify();
            } else if (activity instanceof LoginActivity && startIntent.getBooleanExtra("fromForgetGestureLock", false)) {
                GestureLockVerifyActivity topVerifyActivity =
                        (GestureLockVerifyActivity) stack.findActivity(GestureLockVerifyActivity.class);
                // With no verify screen on the stack there is nothing to restore, so the guard is
                // disarmed and nothing else happens.
                if (topVerifyActivity == null) {
                    armed = false;
                    return;
                }
                int verifyIntent = 0;
                Intent intent = topVerifyActivity.getIntent();
                if (intent != null) {
                    verifyIntent = intent.getIntExtra("verifyIntent", 0);
                }
                // Mode 3: the login screen closes and the existing check restarts. Mode 2: a fresh
                // mode-3 check replaces both the login and the old verify screen.
                if (verifyIntent == 3) {
                    activity.finish();
                    topVerifyActivity.restartVerify();
                } else if (verifyIntent == 2) {
                    startVerify(activity);
                    activity.finish();
                    topVerifyActivity.finish();
                }
            } else if (stack.findActivity(MainActivity.class) != null ||
                    (activity instanceof GestureLockSetActivity && PreferenceStore.getInstance().getGestureLockPwd().length() > 0)) {
                startVerify(activity);
                if (activity instanceof GestureLockVerifyActivity || activity instanceof GestureLockSetActivity) {
                    activity.finish();
                }
            }

            armed = false;
        }
    }

    public static void onStop(Activity activity) {
        if (activeCount > 0) {
            activeCount--;
        }
        // Arming happens only when the app as a whole leaves the foreground, not when one activity
        // hands over to another.
        if (activeCount <= 0) {
            if (!activity.isFinishing()) {
                // A one-shot pending skip (camera, gallery, dialer, installer) is used up here
                // instead of arming the lock.
                if (pending) {
                    pending = false;
                } else {
                    armed = true;
                }
            }
        }
    }

    // 打开从后台返回时的手势校验页
    private static void startVerify(Activity activity) {
        Intent verifyIntent = new Intent(activity, GestureLockVerifyActivity.class);
        // Mode 3 marks the check as a return from the background, which enables the back blocking
        // and restart handling above.
        verifyIntent.putExtra("verifyIntent", 3);
        activity.startActivity(verifyIntent);
    }
}
