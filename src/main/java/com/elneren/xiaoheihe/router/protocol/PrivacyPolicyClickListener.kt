/*
 * Clickable coloured text span that opens the privacy policy page in the app's web Activity when
 * it is tapped, using the context it was built with.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import android.view.View
import com.elneren.hbcustomview.spans.ColoredClickableSpan as ClickSpan
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.router.protocol.config.UrlConfig

class PrivacyPolicyClickListener internal constructor(
    private val context: Context,
    color: Int
) : ClickSpan(color) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(widget: View) {
        // A Robust patch that reports the call as supported takes over, and the page is not opened
        // here.
        if (PatchProxy.proxy(arrayOf<Any>(widget), this, changeQuickRedirect, false, 58719, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }

        // Despite its name, bundle holds the Intent for the web Activity. The title and pageurl
        // extras carry the Chinese heading for the privacy policy and
        // UrlConfig.PRIVACY_POLICY_URL.
        val bundle = WebJsUtils.getWebActivityIntent(context)
        bundle.putExtra("title", "隐私政策")
        bundle.putExtra("pageurl", UrlConfig.PRIVACY_POLICY_URL)
        com.elneren.xiaoheihe.utils.ResourceUtils.startActivity(context, bundle)
    }
}
