package com.elneren.xiaoheihe.module.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/**
 * Keeps a page's links inside the app: an "ixrilin://" link (the page asking the app to open one
 * of its pages or act) goes to LinkRouter instead of being loaded; other links load here.
 */
public class ProtocolWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("ixrilin://")) {
            LinkRouter.openProtocol(view.getContext(), url);
            return true;
        }
        return false;
    }
}
