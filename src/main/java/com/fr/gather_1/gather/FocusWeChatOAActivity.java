package com.fr.gather_1.gather;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.hebcs.R;

/**
 * Asks the primary customer to follow the official WeChat account, opened from CustomerFragment
 * after the primary customer is saved on a tablet. It shows the account's QR code for the
 * customer to scan; the button closes the screen.
 */
public class FocusWeChatOAActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = getResources().getDimensionPixelSize(R.dimen.gather_cust_file_thumbnail_size) / 4;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setText(R.string.focus_wc_oa_title);
        titleView.setTextSize(18);
        root.addView(titleView);

        ImageView qrCodeView = new ImageView(this);
        qrCodeView.setImageResource(R.drawable.qr_code);
        root.addView(qrCodeView);

        TextView infoView = new TextView(this);
        infoView.setText(R.string.focus_wc_oa_info);
        root.addView(infoView);

        Button focusButton = new Button(this);
        focusButton.setText(R.string.focus_wc_oa_btn);
        focusButton.setOnClickListener(v -> finish());
        root.addView(focusButton);

        setContentView(root);
    }
}
