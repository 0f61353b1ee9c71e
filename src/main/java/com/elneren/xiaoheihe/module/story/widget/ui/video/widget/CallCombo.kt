/*
 * Wraps the widget's combo handler as a no-argument function; invoke and callCombo both end in
 * widget.onCombo.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CallCombo(private val widget: StoryBottomEditorBarWidget) : () -> Unit {
    override fun invoke() {
        callCombo()
    }

    fun callCombo() {
        // PatchProxy may take over the call; if so, onCombo is not reached.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 54131, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        widget.onCombo()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
