/*
 * Turns widget.onLike into a no-argument function value; invoke delegates to callLike, which does
 * the forwarding.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CallLike(private val widget: StoryBottomEditorBarWidget) : () -> Unit {
    override fun invoke() {
        callLike()
    }

    fun callLike() {
        // Nothing reaches the widget when PatchProxy reports the call as supported.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 54127, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        widget.onLike()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
