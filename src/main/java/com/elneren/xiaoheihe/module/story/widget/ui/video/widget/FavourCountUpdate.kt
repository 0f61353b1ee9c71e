/*
 * A deferred callback that holds a count fixed when it is built and passes it to updateFavourCount
 * each time it runs.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

class FavourCountUpdate(
    private val widget: StoryBottomEditorBarWidget,
    private val count: Int
) : () -> Unit {
    override fun invoke(): Unit = execute()
    fun execute() {
        widget.updateFavourCount(count);
    }
}
