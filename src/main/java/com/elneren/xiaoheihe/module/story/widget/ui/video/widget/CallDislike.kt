/*
 * Wraps the widget's dislike handler as a no-argument function, so a caller holding only a () ->
 * Unit can trigger widget.onDislike.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CallDislike(private val widget: StoryBottomEditorBarWidget) : () -> Unit {
    override fun invoke() {
        callDislike()
    }

    fun callDislike() {
        // A handled PatchProxy result skips onDislike.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 54129, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        widget.onDislike()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
