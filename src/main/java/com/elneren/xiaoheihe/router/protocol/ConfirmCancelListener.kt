/*
 * Handles the negative button of the confirm dialog built by ConfirmDialogTask: it runs the
 * optional nested cancel protocol through the handler and then closes the dialog.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import android.content.DialogInterface
import com.tencent.smtt.sdk.WebView
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class ConfirmCancelListener(
    private val obj: WebProtocolObj,
    private val handler: IxrilinWebProtocolHandler,
    private val context: Context,
    private val view: WebView,
    private val callback: WebActionHelper
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // When the Robust PatchProxy reports that it handled this call, the listener's own body is
        // skipped, including the dismiss.
        if (PatchProxy.proxy(arrayOf<Any>(dialog, which), this, changeQuickRedirect, false, 58652, arrayOf<Class<*>>(
                DialogInterface::class.java, Int::class.javaPrimitiveType!!
            ), Void.TYPE).isSupported) {
            return
        }
        // When the object has no cancel_protocol, the button only dismisses the dialog.
        val cancel_protocol: WebProtocolObj? = obj.objectOf("cancel_protocol", WebProtocolObj::class.java)
        if (cancel_protocol != null) {
            handler.process(context, view, cancel_protocol, callback)
        }
        dialog.dismiss()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
