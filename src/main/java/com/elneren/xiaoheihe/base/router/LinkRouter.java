package com.elneren.xiaoheihe.base.router;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Opens the page a protocol names.
 */
public class LinkRouter {

    /**
     * A web link opens in WebActionActivity. Returns false when nothing in the app handles the
     * protocol (app protocols such as "ixrilin://" have no handler in this build).
     */
    public static boolean openProtocol(Context context, String protocol) {
        if (protocol == null || !(protocol.startsWith("http://") || protocol.startsWith("https://"))) {
            return false;
        }
        Intent intent = new Intent(context, WebActionActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("pageurl", protocol);
        context.startActivity(intent);
        return true;
    }
}
