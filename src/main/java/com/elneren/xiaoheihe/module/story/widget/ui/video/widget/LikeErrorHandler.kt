/*
 * An error callback that ignores which throwable arrived and only resets the widget's like state.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

class LikeErrorHandler(
    private val widget: StoryBottomEditorBarWidget
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable): Unit = execute(e)
    fun execute(e: Throwable) {
        widget.resetLikeState()
    }
}
