/*
 * Forwards WebSocket messages from WsManager to a web page's JS callback. The WebView is held
 * through a WeakReference, so this listener does not keep the page alive. A message is delivered
 * only while the page exists and its type is in allowedTypes; otherwise the listener unregisters
 * itself from WsManager.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.elneren.xiaoheihe.utils.WsManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class WebMessageReceiver(
    private val webRef: WeakReference<WebView?>,
    private val allowedTypes: List<String>?,
    private val callbackName: String
) : WsManager.MessageListener {

    override fun onMessage(
        msg: String,
        type: String,
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(msg, type), this, changeQuickRedirect, false, 58703, arrayOf<Class<*>>(
                String::class.java, String::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        val view = webRef.get()
        // A single message whose type is not listed removes the listener for every type, and a
        // null or empty allowedTypes causes the same removal on the first message.
        if (view != null && !StringUtils.isEmptyList(allowedTypes) && allowedTypes?.contains(type) == true) {
            WebJsUtils.sendJsCallbackBasic(true, IxrilinWebProtocolHandler.JsCallbackBuilder.build(callbackName, msg), view)
        } else {
            // The page is gone or no longer listens to this type
            WsManager.getInstance().removeListener(this)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
