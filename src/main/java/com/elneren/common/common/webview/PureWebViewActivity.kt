/*
 * Hosts a bare WebView whose look and behaviour come from a WebViewConfig passed through a Binder
 * in the launch Intent's extras. onCreate takes the config out first, installViews builds the
 * title bar and WebView clients from it, onStart loads the target URL once, and onResume sets
 * RESULT_OK only after that load. Every step reads the same nullable config; with none, WebView
 * defaults stay, the back icon is hidden and no URL loads.
 */
package com.elneren.common.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.elneren.common.common.R
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder
import com.elneren.ixrilin.hblog.HBLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 一个非常简单的WebView，不含任何业务和路由逻辑
 *
 * 支持传入一个WebViewConfig来自定义界面、以及监听回调
 */
class PureWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 2429, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // 从 Bundle 里的 Binder 取出传入的配置对象
        webViewConfig = intent?.extras?.let { extras ->
            runCatching {
                // A missing binder makes the whole let yield null; a dead binder, another Binder
                // type or a holdObj that is not a WebViewConfig also give null, and any exception
                // is logged and becomes null through getOrNull.
                val binder = extras.getBinder(EXTRA_WEB_VIEW_CONFIG) ?: return@let null
                if (binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                    binder.holdObj as? WebViewConfig
                } else {
                    null
                }
            }.onFailure {
                HBLog.warn("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $extras, key: $EXTRA_WEB_VIEW_CONFIG", it)
            }.getOrNull()
        }
        // Runs only after webViewConfig is assigned, so anything the base class triggers during
        // creation already sees the config.
        super.onCreate(savedInstanceState)
    }

    override fun installViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2430, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.installViews()
        setContentView(R.layout.activity_pure_web_view)
        // webView is lateinit and first assigned here, so this must run before onStart calls
        // loadUrl on it.
        webView = findViewById(R.id.pure_webView)
        initTitleBar()
        initWebView()
    }

    private fun initTitleBar() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2431, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The back icon shows only when a config exists and returns true; a null config hides it.
        if (webViewConfig?.backIconVisible() == true) mTitleBar.showNavigationBack()
        else mTitleBar.setBackIconInvisible()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2432, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        webView.settings.domStorageEnabled = true
        // The config's client is installed only if one is provided, and its URL-override hook
        // passes each URL with this activity to onUrlOverride; otherwise the default client stays.
        webViewConfig?.webViewClient()?.run {
            setOnOverrideUrl { url ->
                webViewConfig?.onUrlOverride()?.invoke(this@PureWebViewActivity, url)
            }
            webView.webViewClient = this
        }
        webViewConfig?.run {
            webView.settings.javaScriptEnabled = javaScriptEnabled()
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (PatchProxy.proxy(arrayOf<Any?>(request), this, changeQuickRedirect, false, 2437, arrayOf<Class<*>>(PermissionRequest::class.java), Void.TYPE).isSupported) {
                    return
                }
                // With no handler configured the request goes to the framework default, which
                // denies it.
                if (webViewConfig?.permissionRequestHandler() != null) {
                    webViewConfig?.permissionRequestHandler()?.invoke(request)
                } else {
                    super.onPermissionRequest(request)
                }
            }
        }
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2433, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onStart()
        // onStart runs on every return to the foreground, but the target URL is loaded only the
        // first time.
        if (!urlLoaded) webViewConfig?.targetUrl()?.let {
            webView.loadUrl(it)
            // Set only after loadUrl, so a missing config or targetUrl leaves it false, onStart
            // retries and logs on every return, and onResume never sets a result.
            urlLoaded = true
        } ?: HBLog.v("[PureWebViewActivity#initWebView] targetUrl is null, webViewConfig: $webViewConfig")
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2434, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Before the URL has loaded, no result is set and the caller gets the Activity default.
        if (!urlLoaded) return
        // Runs on every resume after loading, so the result follows whatever resultIntent returns
        // at that moment.
        if (webViewConfig?.resultIntent() != null) {
            setResult(Activity.RESULT_OK, webViewConfig?.resultIntent())
        } else {
            setResult(Activity.RESULT_OK)
        }
    }

    companion object {

        const val EXTRA_WEB_VIEW_CONFIG = "web_view_config"
        const val EXTRA_CUSTOM_WEB_VIEW_REQUEST_CODE = "custom_web_view_request_code"

        private const val TAG = "PureWebViewActivity-dbg"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var webView: WebView
    private var webViewConfig: WebViewConfig? = null
    private var urlLoaded = false
}
