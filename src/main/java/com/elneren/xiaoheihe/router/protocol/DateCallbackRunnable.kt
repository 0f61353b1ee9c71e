/*
 * Fallback action that hands a value to the page by loading a javascript: URL that calls
 * clientDateCallback directly.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DateCallbackRunnable(
    private val webView: WebView,
    private val data: String) : WebActionHelper.ActionCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invokeCallback() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58715, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The value is inserted unquoted, so it must already be a valid JavaScript expression; a
        // numeric string such as 123 yields javascript:clientDateCallback(123).
        webView.loadUrl(String.format("javascript:clientDateCallback(%s)", data))
    }
}
