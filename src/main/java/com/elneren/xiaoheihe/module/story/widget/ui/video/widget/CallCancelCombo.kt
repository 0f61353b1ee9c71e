/*
 * Wraps the widget's cancel-combo handler as a no-argument function, so invoking it calls
 * widget.onCancelCombo.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CallCancelCombo(private val widget: StoryBottomEditorBarWidget) : () -> Unit {
    override fun invoke() {
        callCancelCombo()
    }

    fun callCancelCombo() {
        // Returns without calling the widget when PatchProxy reports the call as handled through
        // changeQuickRedirect.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 54133, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        widget.onCancelCombo()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
