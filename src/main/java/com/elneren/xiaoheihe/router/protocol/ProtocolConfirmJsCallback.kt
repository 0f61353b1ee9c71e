/*
 * Confirmation callback that sends a success callback to the page through
 * WebJsUtils.sendJsCallbackBasic once the user confirms. Cancelling does nothing.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.router.protocol.confirm.ConfirmHelper
import kotlin.jvm.internal.Ref

class ProtocolConfirmJsCallback internal constructor(
    private val url: Ref.ObjectRef<String?>,
    private val webView: WebView
) : ConfirmHelper.Callback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onConfirm() {
        // Skipped when a Robust patch handles the call.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 58672, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // url is a shared reference, so this reads whatever value it holds at confirm time, not at
        // construction. A null value sends nothing.
        val element = url.element
        if (element != null) {
            WebJsUtils.sendJsCallbackBasic(true, element, webView)
        }
    }

    override fun onCanceled() {
        // ignore
    }
}
