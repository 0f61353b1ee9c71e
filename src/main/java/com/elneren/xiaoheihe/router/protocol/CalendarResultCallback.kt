/*
 * Turns the integer result of an add-to-calendar attempt into a localized message, shows it as a
 * toast if asked, and reports the raw code back to the page's JavaScript callback. The callback
 * goes out with a DataMessageCallback that carries whatever AccelWorldHelper has cached under that
 * callback name, so the page receives both the code and any stored data.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import android.webkit.WebView
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.AccelWorldHelper
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CalendarResultCallback(
    private val context: Context,
    private val showToast: Boolean,
    private val jsCallbackFunc: String?,
    private val webProtocolObj: WebProtocolObj,
    private val webView: WebView,
    private val webActionHelper: WebActionHelper
) : (Int) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: Int) {
        // When a Robust patch is installed for this method, the proxy runs the patched body and
        // isSupported makes the original code return early; every method in this package opens
        // with the same guard.
        if (PatchProxy.proxy(arrayOf(p1), this, changeQuickRedirect, false, 58673, arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // 1: 添加成功，2: 已添加过
        val res = when (p1) {
            1 -> context.getString(R.string.add_calendar_success)
            2 -> context.getString(R.string.already_add_calendar)
            else -> context.getString(R.string.add_calendar_fail)
        }
        if (showToast) {
            ToastUtils.show(res)
        }
        val cacheData = AccelWorldHelper.getCallbackData(jsCallbackFunc)
        // With no callback name nothing is sent to the page, though the toast still shows. The
        // first argument is true unless the protocol's jsInWeb value is exactly "false", so a
        // missing value counts as true. The code is passed as text, so 2 becomes "2".
        jsCallbackFunc?.let {
            WebJsUtils.sendJsCallback(
                !"false".equals(webProtocolObj.valueOf("jsInWeb")),
                IxrilinWebProtocolHandler.build(it, p1.toString()),
                webView, DataMessageCallback(cacheData), webActionHelper)
        }
    }
}
