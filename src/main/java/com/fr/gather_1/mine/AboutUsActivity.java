/*
 * Shows the app version and a button that opens the phone dialer with the hotline number. Before
 * handing off to the dialer, the click handler sets GestureLockGuard.pending.
 */
package com.fr.gather_1.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard;

/**
 * About us.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        final TextView versionTextView = (TextView) findViewById(R.id.about_us_version);
        Button callButton = (Button) findViewById(R.id.about_us_call_phone);

        String version = AppUtils.getAppVersion();
        // The version string is inserted into the localized format text, so that resource must
        // hold one string placeholder.
        versionTextView.setText(String.format(getString(R.string.about_us_txt_app_version), version));
        callButton.setOnClickListener((View v) -> {
            // ACTION_DIAL only fills the number into the dialer and leaves the user to place the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                                       Uri.parse("tel:" + getString(R.string.comm_txt_hotline_value)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GestureLockGuard.pending = true; // Skip gesture verification.
            startActivity(intent);
        });
    }
}
