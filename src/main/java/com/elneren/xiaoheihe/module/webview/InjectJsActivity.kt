package com.elneren.xiaoheihe.module.webview

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.google.gson.JsonObject
import com.tencent.smtt.sdk.WebView

/**
 * A web page with a script of the page that opened it (openInjectJSWindow): the page stored the
 * window's address and script under its key (setStorage, as {"url": ..., "js": ...}); the script
 * runs each time a page of the window has loaded.
 */
class InjectJsActivity : WebActionActivity() {
    override fun onWebActionReady() {
        val config = JsonUtils.fromJson(PrefsUtils.getStorage(intent.getStringExtra("key")), JsonObject::class.java)
        val js = config?.get("js")?.asString
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : ProtocolWebViewClient(WebActionHelper(this)) {
            override fun onPageFinished(view: WebView, url: String?) {
                if (js != null) view.evaluateJavascript(js, null)
            }
        }
        setPageView(webView)
        config?.get("url")?.asString?.let { webView.loadUrl(it) }
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, key: String?): Intent = Intent(context, InjectJsActivity::class.java).putExtra("key", key)
    }
}
