/*
 * Adapts a GameCallback to the web protocol. Both outcomes are forwarded to
 * IxrilinWebProtocolHandler.notifyGameResult with the same url, WebView and helper, and they
 * differ only in the success flag passed.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.module.game.GameCallback
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ProtocolActionCallback(private val url: String, private val view: WebView, private  val callback: WebActionHelper) : GameCallback {
    override fun onSuccess() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 58704, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        IxrilinWebProtocolHandler.notifyGameResult(url, view, callback, true)
    }

    override fun onFailure() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 58705, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        IxrilinWebProtocolHandler.notifyGameResult(url, view, callback, false)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
