/*
 * Zero-argument action that fires a named JavaScript callback on the page with no argument and no
 * extra message data.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class JsCallbackAction(
    private val jsCallbackFunc: String,
    private val webView: WebView,
    private val webActionHelper: WebActionHelper
) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58664, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Unlike CalendarResultCallback, the first flag here is fixed at true rather than read
        // from jsInWeb. No value is supplied to build, and no MessageCallback is passed, so
        // nothing is added to the message.
        WebJsUtils.sendJsCallback(true,
            IxrilinWebProtocolHandler.build(jsCallbackFunc, null), webView, null, webActionHelper)
    }
}
