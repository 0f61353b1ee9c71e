/*
 * Serves as a (Boolean) -> Unit callback: invoke forwards its argument to refreshAfterToggle,
 * which marks the widget as favorited and redraws its favorite view whatever the Boolean is.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Called when the collection folder list closes; marks the item as favorited and refreshes the view.
 */
class ShowCollectionFoldersVerticalCallback(
    private val widget: StoryBottomEditorBarWidget,
) : (Boolean) -> Unit {
    fun refreshAfterToggle(isVertical: Boolean) {
        // The Boolean reaches PatchProxy as a byte, 1 for true and 0 for false; when the call is
        // reported as supported, nothing is updated.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isVertical) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                54188,
                arrayOf(Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) return
        widget.updateFavoriteState(true)
        widget.refreshFavoriteView()
    }

    override fun invoke(p1: Boolean) {
        if (PatchProxy.proxy(arrayOf(p1), this, changeQuickRedirect, false, 54189, arrayOf(Any::class.java), Any::class.java).isSupported) return
        refreshAfterToggle(p1)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
