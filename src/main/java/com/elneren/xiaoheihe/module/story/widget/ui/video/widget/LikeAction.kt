/*
 * Wraps the widget's doLike as a no-argument callback; the widget is its only state.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

class LikeAction(
    private val widget: StoryBottomEditorBarWidget
) : () -> Unit {
    override fun invoke(): Unit = execute()
    fun execute() {
        widget.doLike()
    }
}
