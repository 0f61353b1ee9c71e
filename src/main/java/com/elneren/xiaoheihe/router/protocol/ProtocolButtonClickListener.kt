/*
 * Click listener that replays a stored web protocol through IxrilinWebProtocolHandler.process,
 * using the given activity, WebView and action helper.
 */
package com.elneren.xiaoheihe.router.protocol

import android.view.View
import com.tencent.smtt.sdk.WebView
import androidx.fragment.app.FragmentActivity
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The webView here is the com.tencent.smtt.sdk WebView type, not the android.webkit.WebView that
 * the sibling classes take.
 */
class ProtocolButtonClickListener(
    private val webProtocolObj: WebProtocolObj?,
    private val handler: IxrilinWebProtocolHandler,
    private val activity: FragmentActivity,
    private val webView: WebView,
    private val webActionHelper: WebActionHelper
) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 58712, arrayOf<Class<*>>(
                View::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        // A null protocol object makes the click do nothing. Otherwise each click processes the
        // protocol again, so repeated taps run it repeatedly.
        webProtocolObj?.let { obj ->
            handler.process(activity, webView, obj, webActionHelper)
        }
    }
}
