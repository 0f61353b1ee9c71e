package com.elneren.common.common.webview

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The pure web page's client. Every link the page opens goes to the page's link handler
 * ([setOnOverrideUrl]); an app request ("https://api.app.example/open_inapp/...", with
 * [handleHbProtocol]) or a link of another scheme than http(s) (with [handleScheme]) goes, decoded,
 * to [onHandleSchemeRequest] and is not loaded.
 */
class ConfigWebViewClient(
    private val handleHbProtocol: Boolean = false,
    private val handleScheme: Boolean = false,
    private val onHandleSchemeRequest: ((Context, String) -> Unit)? = null,
) : WebViewClient() {
    private var onOverrideUrl: ((String) -> Unit)? = null

    fun setOnOverrideUrl(listener: (String) -> Unit) {
        onOverrideUrl = listener
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        onOverrideUrl?.invoke(url)
        val isHbRequest = handleHbProtocol && url.startsWith(HB_REQUEST_PREFIX)
        val isOtherScheme = handleScheme && !url.startsWith("http://") && !url.startsWith("https://")
        if (isHbRequest || isOtherScheme) {
            onHandleSchemeRequest?.invoke(view.context, Uri.decode(url))
            return true
        }
        return false
    }

    companion object {
        private const val HB_REQUEST_PREFIX = "https://api.app.example/open_inapp/"
    }
}
