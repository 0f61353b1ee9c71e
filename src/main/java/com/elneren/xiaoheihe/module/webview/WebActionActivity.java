package com.elneren.xiaoheihe.module.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * Shows the web page of the extra "pageurl" under the title of the extra "title".
 */
public class WebActionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the page follows open here, not in a browser.
        webView.setWebViewClient(new ProtocolWebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("pageurl"));
    }
}
