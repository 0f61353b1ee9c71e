/*
 * A callback that takes the payload out of a one-shot favourite-folder tip event. It then asks the
 * widget to show the tip, passing the payload's key and params and the lifecycle scope it was
 * given.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import androidx.lifecycle.LifecycleCoroutineScope
import com.elneren.hbcommon.base.Event
import com.elneren.hbstory.StoryEvents

class FavourFolderTipShow(
    private val event: Event<StoryEvents.FavourFolderTip>,
    private val widget: StoryBottomEditorBarWidget,
    private val scope: LifecycleCoroutineScope
) : () -> Unit {
    override fun invoke(): Unit = execute()
    fun execute() {
        // The event is handled at most once
        event.consume()?.let { 
            widget.showFavourFolderTip(it.key, it.params, scope) 
        }
    }
}
