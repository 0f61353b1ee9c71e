/*
 * Builds the JavaScript call that reports a picker choice back to the page, with the chosen item's
 * index as its only argument.
 */
package com.elneren.xiaoheihe.router.protocol

import android.webkit.WebView
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.WebJsUtils

class PickerActionCallback(
    private val keyDescObj: KeyDescObj,
    private val webView: WebView
) : WebActionHelper.JsCallback {

    override fun onCallJs() {
        // Example: an index of 2 yields pickerSelectedCallback(2), with the index inserted without
        // quotes.
        val format = String.format("pickerSelectedCallback(%s)", keyDescObj.index)
        WebJsUtils.sendJsCallbackBasic(true, format, webView)
    }
}
