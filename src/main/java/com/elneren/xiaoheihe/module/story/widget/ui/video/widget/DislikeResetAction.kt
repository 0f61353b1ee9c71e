/*
 * A callback that first clears the like after a dislike and then resets the widget's like state,
 * in that order.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

class DislikeResetAction(
    private val widget: StoryBottomEditorBarWidget
) : () -> Unit {
    override fun invoke(): Unit = execute()
    fun execute() {
        widget.clearLikeAfterDislike()
        widget.resetLikeState()
    }
}
