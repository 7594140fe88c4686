/*
 * Entry screen that sends the user to PermissionActivity when running on API 23 or later without
 * every required permission, and to SplashActivity otherwise. It then finishes, so Back does not
 * return to it.
 */
package com.fr.gather_1.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.fr.gather_1.global.util.AppUtils;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppUtils.hasAllPermissions(this)) {
            // 还有没有允许的权限
            startActivity(new Intent(this, PermissionActivity.class));
        } else {
            startActivity(new Intent(LauncherActivity.this, SplashActivity.class));
        }

        finish();
    }
}
