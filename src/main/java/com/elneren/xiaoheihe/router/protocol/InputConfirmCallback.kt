/*
 * Sends the text typed into the confirm dialog's input back to the web page by calling its
 * maxAlertConfirmCallback function.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import android.widget.EditText
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

public class InputConfirmCallback(private val text: EditText, private val view: WebView) : WebActionHelper.ActionCallback {
    /**
     * The text is read when the callback runs; for the input say "hi", JSONObject.quote yields
     * "say \"hi\"", so the script is maxAlertConfirmCallback("say \"hi\"").
     */
    override fun invokeCallback() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 58651, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // The input is passed as a quoted JS string literal
        WebJsUtils.sendJsCallbackBasic(true, String.format("maxAlertConfirmCallback(%s)", JSONObject.quote(text.getText().toString())), view)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
