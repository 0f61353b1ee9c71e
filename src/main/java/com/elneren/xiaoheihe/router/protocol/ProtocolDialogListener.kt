/*
 * Callback for a confirmation dialog shown before a web protocol action runs. Confirming dismisses
 * the dialog, then passes the stored WebProtocolObj, context, web view and WebActionHelper to
 * IxrilinWebProtocolHandler.process. Cancelling only dismisses the dialog. The WebView here comes
 * from com.tencent.smtt.sdk, not android.webkit.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Dialog
import android.content.Context
import com.tencent.smtt.sdk.WebView
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.view.DialogCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ProtocolDialogListener internal constructor(
    private val protocolObj: WebProtocolObj?,
    private val handler: IxrilinWebProtocolHandler,
    private val context: Context,
    private val webView: WebView,
    private val callback: WebActionHelper
) : DialogCallback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onConfirm(dialog: Dialog) {
        // Both methods return at once if a Robust patch reports the call as supported.
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 58669, arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.dismiss()
        // With a null protocolObj, confirming only closes the dialog.
        if (protocolObj != null) {
            handler.process(context, webView, protocolObj, callback)
        }
    }

    override fun onCancel(dialog: Dialog) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 58668, arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.dismiss()
    }
}
