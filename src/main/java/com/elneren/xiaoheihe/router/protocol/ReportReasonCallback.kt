/*
 * Receives the reason chosen in a report form and submits the report to reportUrl through
 * BbsReportUtils. It then notifies the page through WebJsUtils.sendJsCallback. Both the callback
 * mode and the callback function name come from the WebProtocolObj keys jsInWeb and
 * jsCallbackFunc.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.bbs.ReportReasonFragment
import com.elneren.xiaoheihe.module.bbs.utils.BbsReportUtils
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ReportReasonCallback internal constructor(
    private val reportUrl: String,
    private val protocolObj: WebProtocolObj,
    private val webView: WebView,
    private val callback: WebActionHelper
) : ReportReasonFragment.ReportCallback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onReportSubmit(reason: String, otherReason: String?, imgUrl: String?) {
        // Skipped when a Robust patch handles the call.
        if (PatchProxy.proxy(arrayOf<Any?>(reason, otherReason, imgUrl), this, changeQuickRedirect, false, 58678, arrayOf<Class<*>?>(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The fourth argument is always null here, and otherReason and imgUrl are passed through
        // as they are, including when they are null.
        BbsReportUtils.submitReport(reportUrl, reason, otherReason, null, imgUrl)
        // The first argument is true for every jsInWeb value except the exact string "false". The
        // callback is sent as soon as submitReport returns, without using anything it produced.
        WebJsUtils.sendJsCallback(
            "false" != protocolObj.valueOf("jsInWeb"),
            IxrilinWebProtocolHandler.build(protocolObj.valueOf("jsCallbackFunc"), null),
            webView,
            null,
            callback
        )
    }
}
