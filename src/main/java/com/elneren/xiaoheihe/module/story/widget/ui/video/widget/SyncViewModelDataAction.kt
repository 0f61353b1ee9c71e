/*
 * Action that redraws the bottom bar from the widget's current state, covering the like and
 * dislike icons and the combo, favour and comment display, plus page setup for activity sources.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 同步viewModel中的数据
 */
internal class SyncViewModelDataAction(private val widget: StoryBottomEditorBarWidget) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 54121, arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        // 更新当前动作到图标
        if (widget.isLiked()) widget.showLiked() else {
            widget.showUnliked()
        }
        // Dislike is checked independently of like, so each icon reflects its own state.
        if (widget.isDisliked()) widget.showDisliked() else widget.showUndisliked()

        widget.refreshCombo()
        widget.refreshFavour()
        widget.refreshComment()

        // 来源为 activity 时的额外处理
        if (widget.pageFrom() == "activity") {
            widget.initPage()
            widget.trackPageShow()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
