/*
 * Screen that asks the user for the app's required permissions and moves on to the splash screen
 * only once all of them are granted. The first button requests just the entries of
 * AppUtils.PERMISSIONS that are still missing. The second button checks the full set again: it
 * either opens the splash screen with a slide transition and closes itself, or shows a message
 * that a permission is still denied.
 */
package com.fr.gather_1.index;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ((Button) findViewById(R.id.btnGrantPermissions)).setOnClickListener((event) -> {
            List<String> ungrantedPermissions = new ArrayList<>();
            for (String permission : AppUtils.PERMISSIONS) {
                if (!AppUtils.hasPermission(this, permission)) //ungranted permission found
                    ungrantedPermissions.add(permission);
            }
            // When nothing is missing, an info dialog is shown instead of a permission request.
            if (ungrantedPermissions.isEmpty())
                DialogHelper.showInfoDialog(this, null, getString(R.string.permission_msg_all_permissions_granted), null, null);
            else
                ActivityCompat.requestPermissions(this, ungrantedPermissions.toArray(new String[0]), 1);
        });
        ((Button) findViewById(R.id.btnGrantFinished)).setOnClickListener((event) -> {
            if (AppUtils.hasAllPermissions(this)) {
                startActivity(new Intent(this, SplashActivity.class));
                overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
                finish();
            } else {
                DialogHelper.showInfoDialog(this, null, getString(R.string.permission_msg_denied_permission_exists), null, null);
            }
        });
    }
}
