/*
 * No-argument action that puts the widget into clear-screen state only when built with
 * isClearScreenClick true; otherwise invoking it does nothing.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 点击清屏时进入清屏状态
 */
internal class ObserveClearScreenAction(private val isClearScreenClick: Boolean, private val widget: StoryBottomEditorBarWidget) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 54140, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // The flag is a val fixed at construction, so a given instance either always acts or never
        // does.
        if (isClearScreenClick) {
            widget.setClearScreen(true)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
