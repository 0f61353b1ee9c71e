/*
 * Serves as a no-argument callback run after an un-favorite request succeeds: invoke calls
 * unFavoriteAndRefresh, which resets the widget's favorite state, updates its favorite count and
 * refreshes its collect view, in that order.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Called after a successful un-favorite request; updates the widget's favorite state and views.
 */
class UnFavoriteCallback(
    private val widget: StoryBottomEditorBarWidget,
) : () -> Unit {
    fun unFavoriteAndRefresh() {
        // When PatchProxy reports the call as supported, none of the three widget updates run.
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                54198,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) return
        widget.resetFavoriteState()
        widget.updateFavoriteCount()
        widget.refreshCollectView()
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54199, arrayOf(), Any::class.java).isSupported) return
        unFavoriteAndRefresh()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
