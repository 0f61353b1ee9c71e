/*
 * Calls the page function named by the protocol's jsfunc value with a result string, after
 * checking that the name is a plain or dotted identifier.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class JsSuccessCallback(
    private val webProtocolObj: WebProtocolObj,
    private val webView: WebView
) : (String) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Matches identifiers joined by dots, such as "app.onDone" or "_cb$1". It rejects anything
         * with parentheses, spaces or other punctuation, such as "alert(1)".
         */
        private val JS_FUNC_NAME = Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$")
    }

    override fun invoke(success: String) {
        if (PatchProxy.proxy(arrayOf(success), this, changeQuickRedirect, false, 58683, arrayOf<Class<*>>(
                String::class.java), Void.TYPE).isSupported) {
            return
        }
        val jsFunc = webProtocolObj.valueOf("jsfunc")
        // A missing or non-matching name sends nothing.
        if (jsFunc == null || !JS_FUNC_NAME.matches(jsFunc)) {
            return
        }
        // The result is placed verbatim between the parentheses, so it must itself be valid
        // JavaScript, such as a quoted string or JSON.
        WebJsUtils.sendJsCallbackBasic(true,
            jsFunc + "(" + success + ")", webView)
    }
}
