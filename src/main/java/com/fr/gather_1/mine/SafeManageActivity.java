/*
 * Security settings screen with two entries: one opens ModifyLoginPwdActivity, the other opens
 * GestureLockVerifyActivity with a verifyIntent extra of 2. When no user info is cached, the
 * password entry and its divider are hidden.
 */
package com.fr.gather_1.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.gesture_lock.GestureLockVerifyActivity;

/**
 * 安全管理
 */
public class SafeManageActivity extends BaseActivity {

    private ViewGroup changePwdLayout;

    private ViewGroup gestureLockLayout;

    private void bindViews() {
        changePwdLayout = (ViewGroup) findViewById(R.id.layout_change_login_pwd);
        gestureLockLayout = (ViewGroup) findViewById(R.id.layout_change_gesture_lock);
    }

    private void setListeners() {
        changePwdLayout.setOnClickListener((View v) -> startActivity(
                new Intent(SafeManageActivity.this, ModifyLoginPwdActivity.class)));

        gestureLockLayout.setOnClickListener((View v) -> {
            Intent intent = new Intent(SafeManageActivity.this, GestureLockVerifyActivity.class);
            intent.putExtra("verifyIntent", 2);
            startActivity(intent);
        });

        // ModifyLoginPwdActivity reads the login id from the cached user info, so its entry is
        // hidden when there is none.
        if (CacheManager.getInstance().getUserInfo() == null) {
            changePwdLayout.setVisibility(View.GONE);
            findViewById(R.id.dividerUnderChangeLoginPwd).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_manage);

        bindViews();
        setListeners();
    }
}
