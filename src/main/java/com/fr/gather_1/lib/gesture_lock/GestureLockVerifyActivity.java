/*
 * Screen that checks a drawn gesture pattern against the one stored in PreferenceStore. The intent
 * extra "verifyIntent" picks the mode, and the mode decides where a correct drawing leads:
 * MainActivity at launch, GestureLockSetActivity before a change, or back to the app after it
 * returns from the background. A wrong drawing only shows an error and re-enables the forget link.
 * That link opens LoginActivity with the "fromForgetGestureLock" flag, which GestureLockGuard and
 * GestureLockSetActivity both read.
 */
package com.fr.gather_1.lib.gesture_lock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.base.topbar.TopBarHelper;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.gesture_lock.weight.LockPatternView;
import com.fr.gather_1.user.LoginActivity;

import java.util.List;

public class GestureLockVerifyActivity extends BaseActivity implements LockPatternView.OnPatternListener, View.OnClickListener {
    private LockPatternView patternView;
    private TextView messageView;
    private TextView forgetView;

    /**
     * Read once in onCreate, so a password changed while this screen is alive is not picked up.
     */
    private String savedPattern;
    // 1: 启动时校验；2: 修改手势密码前校验；3: 从后台返回时校验
    private int verifyMode;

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
        forgetView = findViewById(R.id.txtForget);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gesture_lock_verify);

        savedPattern = PreferenceStore.getInstance().getGestureLockPwd();
        // A missing extra falls back to mode 1, the launch-time check.
        verifyMode = getIntent().getIntExtra("verifyIntent", 1);

        initViews();

        patternView.setOnPatternListener(this);
        forgetView.setOnClickListener(this);

        // 作为第一个Activity打开，或从后台返回时校验
        if (ActivityStack.getInstance().getSize() == 1 || verifyMode == 3)
            TopBarHelper.hideTopBar(this);

        if (verifyMode == 1 || verifyMode == 3) {
            showMessage(getString(R.string.gesture_lock_verify_msg_verify_password));
        } else if (verifyMode == 2) {
            showMessage(getString(R.string.gesture_lock_verify_msg_verify_password_to_change));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPatternStart() {
        // The forget link is disabled while drawing and re-enabled after a wrong drawing or
        // restartVerify.
        forgetView.setEnabled(false);
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    /**
     * Called by GestureLockGuard when the app returns to this screen; it always shows the mode 1/3
     * prompt, even in mode 2.
     */
    public void restartVerify() {
        showMessage(getString(R.string.gesture_lock_verify_msg_verify_password));
        patternView.clearPattern();
        forgetView.setEnabled(true);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // nullToEmpty turns a null pattern string into "" before the comparison; a null
        // savedPattern makes equals return false, so no drawing can then pass.
        String passwordEntered = StringUtils.nullToEmpty(LockPatternView.patternToString(pattern));
        if (passwordEntered.equals(savedPattern)) {
            patternView.disableInput();
            // Input is disabled first so that no second drawing is handled while this screen is
            // leaving.
            if (verifyMode == 1) {
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
                finish();
            } else if (verifyMode == 2) {
                startActivity(new Intent(this, GestureLockSetActivity.class));
                finish();
            } else if (verifyMode == 3) {
                // In mode 3, MainActivity is started only if it is no longer on the stack;
                // otherwise finishing this screen reveals the activity the user left.
                if (ActivityStack.getInstance().findActivity(MainActivity.class) == null) {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
                    finish();
                } else {
                    finish();
                }
            }
        } else {
            showErrorMessage(getString(R.string.gesture_lock_verify_msg_incorrect_password));
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            forgetView.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 3 back is ignored while other activities lie beneath, so the lock cannot be
        // skipped.
        if (verifyMode == 3 && ActivityStack.getInstance().getSize() > 1)
            return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == forgetView) {
            // Only the positive button does anything: it opens LoginActivity with the flag telling
            // the guard that the user came from a forgotten gesture password.
            DialogHelper.showConfirmDialog(this, (CharSequence) null,
                    (CharSequence) getString(R.string.gesture_lock_verify_confirm_move_to_login), (String) null, (dialog, which) -> {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("fromForgetGestureLock", true);
                        startActivity(intent);
                    }, (String) null, (DialogInterface.OnClickListener) null);

        }
    }
}
