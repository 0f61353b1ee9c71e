/*
 * On click, tells the page the game auth was cancelled by running the handler's cancel script in
 * the web view, then finishes the host activity if there is one and dismisses the dialog if it is
 * still showing.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import com.tencent.smtt.sdk.WebView

/**
 * 取消并关闭当前activity
 */
internal class CancelFinishClickListener( private val webView: WebView?, private val handler: IxrilinWebProtocolHandler, private val context: Context, private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(it: View) {
        webView?.loadUrl("javascript:" + handler.getGameAuthJsString("cancel"))
        if (context is Activity) {
            context.finish()
        }
        // The dialog is dismissed only after finish has already been called on the activity.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
