package com.elneren.xiaoheihe.module.webview;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Keeps a page's links inside the app: an "ixrilin://" link (the page asking the app to open one
 * of its pages or act) is not loaded: an app route opens its page through LinkRouter, a web protocol
 * goes to the web protocol handler with the page's view and helper, so that its answer reaches the
 * page. Other links load here.
 */
public class ProtocolWebViewClient extends WebViewClient {
    private final WebActionHelper helper;

    /** A page shown outside a web screen: its protocols get no helper. */
    public ProtocolWebViewClient() {
        this(null);
    }

    public ProtocolWebViewClient(WebActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("ixrilin://app/")) {
            LinkRouter.openProtocol(view.getContext(), url);
            return true;
        }
        if (url != null && url.startsWith("ixrilin://")) {
            LinkRouter.handleProtocol(view.getContext(), url, view, helper, null);
            return true;
        }
        return false;
    }
}
