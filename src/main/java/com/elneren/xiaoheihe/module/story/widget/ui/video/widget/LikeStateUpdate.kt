/*
 * Applies a fixed like flag to the widget. When it is true, the like hint is also hidden; when it
 * is false, the like state is also reset.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

class LikeStateUpdate(
    private val widget: StoryBottomEditorBarWidget,
    private val isLike: Boolean
) : () -> Unit {
    override fun invoke(): Unit = execute()
    fun execute() {
        widget.setLikeState(isLike)
        if (isLike) {
            widget.setLikeHintVisible(false)
        } else {
            widget.resetLikeState()
        }
    }
}
