/*
 * Verifies a login id and password against the web service and then routes the user to the next
 * screen. A click validates the fields, which also stores them in loginId and password, then
 * checks the network. It hands off through LoginTaskCallback and LoginVerifyCallback, which call
 * buildVerifyInput on a worker thread and pass the reply to handleLoginResult. On success the
 * session and settings are saved on a background thread, then the UI thread picks the next screen
 * from the intent flags and gesture-lock state read in onCreate. A forgot-password dialog takes a
 * separate path through ForgetPwdTaskCallback.
 */
package com.fr.gather_1.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.base.topbar.TopBarHelper;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.tts.TtsEngine;
import com.fr.gather_1.global.oss.OssClientHolder;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.AssetProperties;
import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.TextFormatUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.DropEditText;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.lib.gesture_lock.GestureLockSetActivity;
import com.fr.gather_1.lib.gesture_lock.GestureLockVerifyActivity;
import com.fr.gather_1.user.action.LoginVerifyService;
import com.fr.gather_1.user.bean.ForgetLoginPwdInputBean;
import com.fr.gather_1.user.bean.LoginVerifyInputBean;
import com.fr.gather_1.user.bean.LoginVerifyOutputBean;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.List;

public class LoginActivity extends BaseActivity {

    private DropEditText loginNameEdit;
    private Button loginButton;
    private CacheManager userManager;
    private boolean gestureLockEnabled;
    /**
     * Package-private so ClearPwdOnItemSelect can clear it.
     */
    EditText pwdEdit;
    private boolean fromForgetGestureLock;
    private boolean fromUpdateConfig;

    private String loginId, password;
    /**
     * Package-private so LoginTaskCallback can store the running task here.
     */
    WebserviceAsyncTask<LoginVerifyOutputBean> loginTask;
    private TextView forgetPwdView;

    private void bindViews() {
        loginNameEdit = (DropEditText) findViewById(R.id.login_name_edt);
        pwdEdit = (EditText) findViewById(R.id.login_pwd_edt);
        loginButton = (Button) findViewById(R.id.login_btn);
        forgetPwdView = (TextView) findViewById(R.id.txtForgetPwd);
    }

    /**
     * Runs on the task's worker thread and makes the blocking service call. It reads the loginId
     * and password fields last stored by validateInput, so it must run only after a successful
     * validation. The request also carries the app key, device model, OS release, MAC address and
     * phone number.
     */
    final LoginVerifyOutputBean buildVerifyInput() {
        LoginVerifyInputBean loginInfo = new LoginVerifyInputBean();
        loginInfo.setLoginId(loginId);
        loginInfo.setPassword(password);
        loginInfo.setAppKey(AssetProperties.getAppKey());
        loginInfo.setModel(Build.MODEL);
        loginInfo.setOs("android " + Build.VERSION.RELEASE);
        loginInfo.setMac(NetworkUtils.getMacAddress());
        loginInfo.setTel(AppUtils.getPhoneNumber());
        LoginVerifyService service = new LoginVerifyService();
        return service.loginVerify(loginInfo);
    }


    private void showForgetPwdDialog() {
        View contentView = View.inflate(this, R.layout.forget_login_password_dialog_content, null);
        final EditText edtLoginId = contentView.findViewById(R.id.edtLoginId);
        edtLoginId.setText(loginNameEdit.getText());
        // The handler reads the dialog field at click time, so edits made after the prefill are
        // used; a blank or whitespace-only id shows a short error and sends nothing.
        DialogHelper.showConfirmDialog(this, null, null, null, (dialog, which) -> {
            String loginId = edtLoginId.getText().toString().trim();
            if (loginId.length() == 0) {
                DialogHelper.showTimedDialogRes(this, R.string.login_msg_forget_pwd_loginId_empty, 1);
                return;
            }
            ForgetLoginPwdInputBean input = new ForgetLoginPwdInputBean();
            input.setLoginId(loginId);
            requestForgetPassword(input);
        }, null, null, contentView);

    }


    private void onLoginClicked() {
        String invalidMsg = validateInput();
        if (invalidMsg != null) {
            DialogHelper.showTimedDialog(this, invalidMsg, 1);
            return;
        }
        NetworkUtils.checkNetwork(this, false, new LoginTaskCallback(this));
    }

    private void setupViews() {

        loginNameEdit.setPopupXOffset(DensityUtil.dp2px(this, -4f));
        final List<String> nameList = settings.getSuccessLoginIds();
        loginNameEdit.setAdapter(new DropEditText.DropAdapter(this, nameList));
        // The first saved login id prefills the name field and focus moves to the password field.
        if (nameList != null && nameList.size() > 0) {
            loginNameEdit.setText(nameList.get(0));
            pwdEdit.requestFocus();
        }

        loginNameEdit.setOnItemClickListener(new ClearPwdOnItemSelect(this));

        // 登录事件
        loginButton.setOnClickListener(v -> onLoginClicked());

        // 密码是否必填
        boolean pwdRequired = settings.isFirstLogined();
        // This view (the first-login notice) is shown until the first successful login.
        if (!pwdRequired) {
            findViewById(R.id.login_must_tv).setVisibility(View.VISIBLE);
        }

        forgetPwdView.setOnClickListener(v -> {
            showForgetPwdDialog();
        });
        // The top bar is hidden only when this activity is the sole entry on the activity stack.
        if (ActivityStack.getInstance().getSize() == 1) {
            TopBarHelper.hideTopBar(this);
        }

        // 手势密码为打开状态，若已登录则退出登录
        if (gestureLockEnabled && AppUtils.isLoggedIn()) {
            AppUtils.logout(this);
        }
    }

    /**
     * Returns the first error message, checking login id before password, or null when both are
     * non-blank. As a side effect it overwrites loginId and password with the current field text
     * even when validation fails.
     */
    private String validateInput() {
        loginId = loginNameEdit.getText().toString();
        password = pwdEdit.getText().toString();

        if (TextFormatUtils.isBlank(loginId)) {
            return getString(R.string.comm_msg_input_empty, getString(R.string.login_txt_loginId));
        }
        if (TextFormatUtils.isBlank(password)) {
            return getString(R.string.comm_msg_input_empty, getString(R.string.login_txt_password));
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userManager = CacheManager.getInstance();

        Intent intent = getIntent();
        fromForgetGestureLock = intent.getBooleanExtra("fromForgetGestureLock", false);
        fromUpdateConfig = intent.getBooleanExtra("fromUpdateConfig", false);
        // Gesture lock counts as enabled only when a gesture password is saved and the screen was
        // not opened from the forgot-gesture-lock flow; arriving with fromForgetGestureLock true
        // gives false even with a saved pattern.
        gestureLockEnabled = !fromForgetGestureLock && settings.getGestureLockPwd().length() > 0;
        bindViews();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.kongzue.dialog.b.E.f();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.kongzue.dialog.b.E.a(this, null);
    }

    /**
     * Returns false for a null or failed reply, showing the server message in the failed case, and
     * true once success handling has started. The true return comes before the saves and
     * navigation finish, since those run on a new thread.
     */
    boolean handleLoginResult(final LoginVerifyOutputBean resOutputBean) {
        if (resOutputBean == null) {
            return false;
        }
        if (!resOutputBean.isResult()) {
            DialogHelper.getInstance().showMessageResult(LoginActivity.this, resOutputBean);
            return false;
        }

        // The OSS client is reset only if a session was already logged in. This check runs before
        // the cache takes the new user below.
        OssClientHolder.cancelAllBizUploads();
        if (AppUtils.isLoggedIn()) {
            OssClientHolder.reset();
        }

        //注意：该方法是以无阻塞模式执行
        new Thread(() -> {
            if (settings.isPhotoTtsEnabled() || settings.isVideoTtsEnabled()) {
                TtsEngine.getInstance().initEngine();
            }
            // The saves run off the UI thread. Screen changes wait for runOnUiThread, after the
            // first-login flag is set and a forced password login is cleared.
            userManager.setLoginInfo(resOutputBean);
            userManager.load();
            settings.setConfigVersion(userManager.getToken());
            settings.recordLoginId(loginId);
            settings.savePasswordRuleInfo(resOutputBean.getPasswordInfo());

            settings.setFirstLogined(true);
            settings.setForceLogin(false);
            runOnUiThread(() -> {
                ActivityStack stack = ActivityStack.getInstance();
                if (fromForgetGestureLock) {
                    GestureLockVerifyActivity activityGestureVerifyActivity = (GestureLockVerifyActivity) stack.findActivity(GestureLockVerifyActivity.class);
                    if (activityGestureVerifyActivity != null) {
                        activityGestureVerifyActivity.finish();
                    }
                }
                //刷新首页信息
                MainActivity mainActivity = (MainActivity) stack.findActivity(MainActivity.class);
                if (mainActivity != null) {
                    mainActivity.refreshTabs();
                }
                // 关闭对话框
                DialogHelper.getInstance().dismissDialog();

                // The gesture password is re-read after the saves above. From the
                // forgot-gesture-lock flow, gestureLockEnabled is false, so this is false; the
                // inner check then fails on fromForgetGestureLock and the user reaches the
                // gesture-lock setup screen with that flag passed on.
                boolean isGestureLockSet = gestureLockEnabled && settings.getGestureLockPwd().length() > 0;
                if (isGestureLockSet) {
                    userManager = null;
                    // The old MainActivity is removed from the stack and finished before a new one
                    // starts; any failure there is only logged and navigation continues.
                    try {
                        stack.remove(mainActivity);
                        if (mainActivity != null) {
                            mainActivity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
                    finish();
                } else {
                    // An existing MainActivity outside the forgot-gesture flow is returned to.
                    // After a config update, an info dialog is shown whose confirm button calls
                    // MyApplication.releaseResources; otherwise this screen just finishes.
                    if (mainActivity != null && !fromForgetGestureLock) {
                        // 从配置更新过来
                        if (fromUpdateConfig) {
                            DialogHelper.showInfoDialog(this, null, getString(R.string.comm_msg_config_updated), null, (dialog, which) -> {
                                MyApplication.releaseResources();
                            });
                        }
                        else {
                            LoginActivity.this.finish();
                        }
                    } else {
                        // With no MainActivity, or when coming from the forgot-gesture flow, the
                        // user is sent to set a gesture lock.
                        Intent intent = new Intent(LoginActivity.this,
                                GestureLockSetActivity.class);
                        if (fromForgetGestureLock) {
                            intent.putExtra("fromForgetGestureLock", true);
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
                        finish();
                    }
                }
            });
        }).start();
        return true;
    }

    /**
     * Called from the confirm dialog with a non-blank login id; the request starts only after the
     * network check succeeds.
     */
    private void requestForgetPassword(ForgetLoginPwdInputBean input) {
        NetworkUtils.checkNetwork(this, false, new ForgetPwdTaskCallback(this, input));
    }

}
