/*
 * Shows the page named by the "url" intent extra in the WebView held by a ProgressWebView, with
 * pinch zoom but no on-screen zoom buttons. The back key first steps back through the WebView
 * history and only leaves the activity once there is nothing to go back to.
 */
package com.fr.gather_1.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.global.weight.ProgressWebView;
import com.fr.gather_1.hebcs.R;

public class NoticeActivity extends BaseActivity{

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        webView = ((ProgressWebView)findViewById(R.id.webNotice)).getWebView();
        webView.setWebViewClient(new NoticeWebViewClient(this));

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Returning true consumes the key so the activity stays open.
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
