/*
 * Sends the same cancel script as CancelFinishClickListener but keeps the activity open: it
 * dismisses the dialog if it is showing, then notifies the page.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Dialog
import android.view.View
import com.tencent.smtt.sdk.WebView

/**
 * 关闭对话框并发送cancel到web视图
 */
internal class DismissCancelClickListener(private val dialog: Dialog?, private val webView: WebView?, private val handler: IxrilinWebProtocolHandler) : View.OnClickListener {

    override fun onClick(it: View) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        webView?.loadUrl("javascript:" + handler.getGameAuthJsString("cancel"))
    }
}
