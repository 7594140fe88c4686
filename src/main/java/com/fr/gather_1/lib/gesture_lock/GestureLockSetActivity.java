/*
 * Screen for setting a gesture-lock password: the user draws a pattern, then draws it again to
 * confirm it. LockPatternView reports each finished drawing to onPatternDetected, which keeps the
 * first valid drawing in firstPattern and compares the second against it. A match is saved to
 * PreferenceStore as a string, and the screen either finishes (when MainActivity is already open)
 * or opens MainActivity. The reset link clears firstPattern so the first step starts again.
 */
package com.fr.gather_1.lib.gesture_lock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.base.topbar.TopBarHelper;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.gesture_lock.weight.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class GestureLockSetActivity extends BaseActivity implements LockPatternView.OnPatternListener, View.OnClickListener {
    private LockPatternView patternView;
    private TextView messageView;
    private TextView resetView;

    private Handler handler = new Handler();

    /**
     * True when opened after login from the "forget gesture password" path; it hides the top bar
     * and blocks back navigation.
     */
    private boolean fromForget;
    /**
     * Null while waiting for the first drawing; non-null while waiting for the confirming drawing.
     */
    private List<LockPatternView.Cell> firstPattern;

    private void showErrorMessage(String message) {
        messageView.setText(message);
        messageView.setTextColor(getResources().getColor(R.color.float_text_error));
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setTextColor(getResources().getColor(R.color.white));
    }

    private void initViews() {
        patternView = findViewById(R.id.lockPatternView);
        messageView = findViewById(R.id.txtMsg);
        resetView = findViewById(R.id.txtReset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gesture_lock_set);

        fromForget = getIntent().getBooleanExtra("fromForgetGestureLock", false);

        initViews();

        patternView.setOnPatternListener(this);
        resetView.setOnClickListener(this);

        // 作为第一个Activity打开，或从忘记手势密码登录后进入时
        if (ActivityStack.getInstance().getSize() == 1 || fromForget) {
            TopBarHelper.hideTopBar(this);
        }

        showMessage(getString(R.string.gesture_lock_set_msg_draw_pattern));
    }

    @Override
    public void onPatternStart() {
        // The reset link is only shown after a first drawing, and it is disabled while a new
        // drawing is in progress so the pending pattern cannot be cleared midway.
        if (resetView.getVisibility() == View.VISIBLE)
            resetView.setEnabled(false);
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {

        // Drawings shorter than the view's minimum are rejected in both steps and never stored;
        // for example, with a minimum of 4, a 3-dot drawing shows the "not enough" message with 4
        // in it.
        int minSize = patternView.getMinLockPatternSize();
        if (pattern.size() < minSize) {
            showErrorMessage(getString(R.string.gesture_lock_set_msg_dot_not_enough, minSize));
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            resetView.setEnabled(true);
        } else {
            if (firstPattern == null) {
                patternView.disableInput();
                // A copy of the cells is stored instead of the list handed to the listener.
                firstPattern = new ArrayList<>(pattern);
                // Input stays disabled for 250 ms so the first drawing remains visible, then the
                // view clears, accepts input again and shows the reset link.
                handler.postDelayed(() -> {
                    showMessage(getString(R.string.gesture_lock_set_msg_draw_pattern_again));
                    patternView.clearPattern();
                    patternView.enableInput();
                    resetView.setVisibility(View.VISIBLE);
                }, 250);
            } else if (firstPattern.equals(pattern)) {
                patternView.disableInput();
                PreferenceStore.getInstance().setGestureLockPwd(LockPatternView.patternToString(pattern));

                // MainActivity already on the stack means an existing password is being changed,
                // so a timed success notice is shown and the screen closes; otherwise this is
                // first-time setup and the app moves on to MainActivity.
                if (ActivityStack.getInstance().findActivity(MainActivity.class) != null) {
                    DialogHelper.showTimedDialogRes(this, R.string.gesture_lock_set_msg_change_success, 2);
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
                    finish();
                }
            } else {
                showErrorMessage(getString(R.string.gesture_lock_set_msg_pattern_not_equal));
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                resetView.setEnabled(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a forgotten-password login the user cannot go back to earlier screens without
        // setting a new pattern, unless this is the only activity left.
        if (fromForget && ActivityStack.getInstance().getSize() > 1)
            return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == resetView) {
            showMessage(getString(R.string.gesture_lock_set_msg_draw_pattern));
            patternView.clearPattern();
            resetView.setVisibility(View.INVISIBLE);
            // Clearing firstPattern returns onPatternDetected to its first-drawing step.
            firstPattern = null;
        }
    }
}
