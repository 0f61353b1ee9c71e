/*
 * Handles the positive button of the confirm dialog and takes one of two paths. When the dialog
 * showed an input field, the typed text goes back to the web page through the
 * maxAlertConfirmCallback action. Otherwise the nested confirm protocol runs through the handler,
 * and the dialog is dismissed in both cases.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import android.content.DialogInterface
import android.webkit.WebView
import android.widget.EditText
import com.elneren.xiaoheihe.accelworld.AccelWorldHelper
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.AppStrings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class ConfirmClickListener(
    private val obj: WebProtocolObj,
    private val callback: WebActionHelper,
    private val text: EditText,
    private val context: Context,
    private val handler: IxrilinWebProtocolHandler,
    private val view: WebView
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog, which), this, changeQuickRedirect, false, 58650, arrayOf<Class<*>>(
                DialogInterface::class.java, Int::class.javaPrimitiveType!!
            ), Void.TYPE).isSupported) {
            return
        }
        // The flag must equal the exact string "true", so null, "TRUE" or any other value takes
        // the confirm_protocol path; ConfirmDialogTask uses the same test to decide whether the
        // EditText was attached.
        if ("true" == obj.valueOf("show_input")) {
            // The text is read here when the action is invoked, and InputConfirmCallback reads the
            // same EditText again when the helper runs it.
            AccelWorldHelper.invokeCallback(
                "maxAlertConfirmCallback",
                callback,
                text.getText().toString(),
                InputConfirmCallback(text, view),
                null
            )
            // Hides the soft keyboard that the single-line input may have opened.
            AppStrings.hideSoftInput(context, text)
        } else {
            val confirm_protocol: WebProtocolObj? = obj.objectOf("confirm_protocol", WebProtocolObj::class.java)
            if (confirm_protocol != null) {
                handler.handleProtocol(context, view, confirm_protocol, callback)
            }
        }
        dialog.dismiss()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
