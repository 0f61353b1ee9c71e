package com.elneren.common.common.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.PermissionRequest
import androidx.activity.result.ActivityResultLauncher
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder

/**
 * What a [PureWebViewActivity] shows and how it answers: the page, its client, the handling of
 * each link and of the page's permission requests. Made by [Builder].
 */
class WebViewConfig private constructor(private val builder: Builder) {
    fun targetUrl(): String? = builder.url
    fun backIconVisible(): Boolean = builder.backIconVisible
    fun javaScriptEnabled(): Boolean = builder.javaScriptEnabled
    fun showLoading(): Boolean = builder.showLoading
    fun webViewClient(): ConfigWebViewClient? = builder.webViewClient
    fun onUrlOverride(): ((Activity, String) -> Unit)? = builder.urlHandler
    fun permissionRequestHandler(): ((PermissionRequest?) -> Unit)? = builder.permissionRequestHandler
    fun resultIntent(): Intent? = builder.resultIntent

    class Builder {
        internal var url: String? = null
        internal var backIconVisible = true
        internal var javaScriptEnabled = true
        internal var showLoading = false
        internal var webViewClient: ConfigWebViewClient? = null
        internal var urlHandler: ((Activity, String) -> Unit)? = null
        internal var permissionRequestHandler: ((PermissionRequest?) -> Unit)? = null
        internal var resultIntent: Intent? = null

        fun setUrl(url: String?) = apply { this.url = url }
        fun setShowLoading(show: Boolean) = apply { showLoading = show }
        fun setWebViewClient(client: ConfigWebViewClient?) = apply { webViewClient = client }
        fun setUrlHandler(handler: (Activity, String) -> Unit) = apply { urlHandler = handler }
        fun setPermissionRequestHandler(handler: (PermissionRequest?) -> Unit) = apply { permissionRequestHandler = handler }
        fun build() = WebViewConfig(this)
    }
}

/**
 * Opens a [PureWebViewActivity] with the config that [block] builds; [launcher] hears when it
 * closes. The config travels in the intent as a binder that holds it (no copy).
 */
fun startPureWebView(context: Context, launcher: ActivityResultLauncher<Intent>, block: WebViewConfig.Builder.() -> Unit) {
    val config = WebViewConfig.Builder().apply(block).build()
    val extras = Bundle().apply { putBinder(PureWebViewActivity.EXTRA_WEB_VIEW_CONFIG, InProgressLargeObjHoldBinder(config)) }
    launcher.launch(Intent(context, PureWebViewActivity::class.java).putExtras(extras))
}
