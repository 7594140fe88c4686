/*
 * Password-change screen: it shows the login id and the server's password-rule tips, checks the
 * three inputs locally, then runs a network check whose listener sends the change. The old and new
 * passwords are kept in package-visible fields because ModifyLoginPwdTaskCallback reads them,
 * together with userInfo, when it builds the request.
 */
package com.fr.gather_1.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.global.model.PasswordInfoDto;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.TextFormatUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.user.model.UserInfo;

/**
 * Modify login password page.
 */
public class ModifyLoginPwdActivity extends BaseActivity {

    /**
     * Set by validateInput on each attempt and read later by ModifyLoginPwdTaskCallback.load.
     */
    String oldPassword;

    String newPassword;

    /**
     * Taken from the cache when the activity object is created; the login id shown and sent comes
     * from here, and a successful change stores the new password back into it.
     */
    UserInfo userInfo = CacheManager.getInstance().getUserInfo();

    private TextView loginIdText;

    private TextView oldPwdInput;

    private TextView newPwdInput;

    private TextView confirmPwdInput;

    private Button modifyButton;

    private TextView pwdRuleTips;

    private void bindViews() {
        loginIdText = (TextView) findViewById(R.id.txtLoginId);
        oldPwdInput = (TextView) findViewById(R.id.edtOldPwd);
        newPwdInput = (TextView) findViewById(R.id.edtNewPwd);
        confirmPwdInput = (TextView) findViewById(R.id.edtNewPwdConfirm);
        modifyButton = (Button) findViewById(R.id.btnModify);
        pwdRuleTips = (TextView) findViewById(R.id.txtPwdRuleTips);
    }

    /**
     * Nothing goes to the network unless every local check passes.
     */
    private void attemptModify() {
        if (!validateInput()) { return; }

        NetworkUtils.checkNetwork(this, false, new ModifyLoginPwdConfirmListener(this));
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        loginIdText.setText(userInfo.getLoginId());

        modifyButton.setOnClickListener((View view) -> attemptModify());

        PasswordInfoDto pwdInfo = settings.getPasswordRuleInfo();
        if (pwdInfo == null || TextUtils.isEmpty(pwdInfo.getPasswordRuleTips())) {
            // No password rule tips available. Hide it.
            pwdRuleTips.setVisibility(View.GONE);
        } else {
            // The tips are appended to the text the layout already gives this view rather than
            // replacing it.
            pwdRuleTips.setText(pwdRuleTips.getText().toString() + pwdInfo.getPasswordRuleTips());
        }
    }

    /**
     * Checks run in order and stop at the first failure: old password blank, new password blank,
     * then new and confirm differing. A blank confirm field with a non-blank new password falls
     * into the mismatch case.
     */
    private boolean validateInput() {
        oldPassword = oldPwdInput.getText().toString();
        newPassword = newPwdInput.getText().toString();

        if (TextFormatUtils.isBlank(oldPassword)) {
            DialogHelper.getInstance().showToast(this,
                    getString(
                            R.string.comm_msg_input_empty, getString(R.string.modify_login_pwd_txt_old_pwd)),
                    0);
            return false;
        } else if (TextFormatUtils.isBlank(newPassword)) {
            DialogHelper.getInstance().showToast(this,
                    getString(
                            R.string.comm_msg_input_empty, getString(R.string.modify_login_pwd_txt_new_pwd)),
                    0);
            return false;
        } else if (!TextUtils.equals(newPassword, confirmPwdInput.getText().toString())) {
            DialogHelper.showTimedDialogRes(this, R.string.modify_login_pwd_msg_new_pwd_confirm_error, 1);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);

        // Views must be bound before initData, which fills and wires them.
        bindViews();
        initData();
    }
}
