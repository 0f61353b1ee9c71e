/*
 * Clickable span for the dialog's rich description. Its color is the value the IntRef holds at
 * construction, and a tap passes the span's click_action to UiKitProvider. Spans without a
 * click_action do nothing when tapped.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import android.view.View
import com.elneren.hbcustomview.spans.ColoredClickableSpan as ClickSpan
import com.elneren.hbuikit.bean.param.UiKitSpanObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Ref
import com.elneren.common.common.provider.UiKitProvider

class SpanClickListener(color: Ref.IntRef, private val spanObj: UiKitSpanObj, private val context: Context) : ClickSpan(color.element) {
    override fun onClick(widget: View) {
        if (PatchProxy.proxy(arrayOf<Any>(widget), this, changeQuickRedirect, false,
                58710, arrayOf<Class<*>>(
                    View::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        spanObj.click_action?.let {
            UiKitProvider.getInstance().handleAction(context, it)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
