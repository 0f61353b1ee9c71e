package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elneren.xiaoheihe.module.webview.WebActionHelper;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Calls back into a web page: the protocol handlers answer a page by running a script (usually
 * "callbackName(data)") in its WebView.
 */
public class WebJsUtils {

    /** What a protocol does once the user has agreed (or the check it waits for has passed). */
    public interface ProtocolActionListener {
        void onAction();
    }

    /**
     * Runs js in webView on the main thread. inWeb false means the script is meant for the page's
     * host rather than the page (the protocol's "jsInWeb":"false"); nothing runs then. A null
     * webView or script is ignored.
     */
    public static void sendJsCallbackBasic(boolean inWeb, String js, WebView webView) {
        if (!inWeb || webView == null || js == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(js, null));
        }
    }

    /**
     * As sendJsCallbackBasic, for handlers that also hold the page's data and helper. The data is
     * already part of js, and the helper takes no messages yet, so both go unused here.
     */
    public static void sendJsCallback(boolean inWeb, String js, WebView webView,
                                      WebActionHelper.MessageCallback messageCallback, WebActionHelper helper) {
        sendJsCallbackBasic(inWeb, js, webView);
    }

    /** The in-app web page; the caller adds "title" and "pageurl". */
    public static Intent getWebActivityIntent(Context context) {
        return new Intent(context, WebActionActivity.class);
    }
}
