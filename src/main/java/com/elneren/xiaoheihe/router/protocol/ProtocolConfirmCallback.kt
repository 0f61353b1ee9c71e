/*
 * When its protocol action fires, reports success to the page by calling WebJsUtils.sendJsCallback
 * with true, the stored url, the web view and the WebActionHelper.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ProtocolConfirmCallback internal constructor(
    private val url: String?,
    private val webView: WebView,
    private val callback: WebActionHelper
) : WebJsUtils.ProtocolActionListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAction() {
        // Skipped entirely when a Robust patch handles the call.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 58670, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A null url means there is no callback to invoke, so nothing is sent.
        if (url != null) {
            WebJsUtils.sendJsCallback(true, url, webView, null, callback)
        }
    }
}
