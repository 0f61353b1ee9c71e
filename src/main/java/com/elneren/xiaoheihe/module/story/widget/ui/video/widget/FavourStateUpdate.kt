/*
 * Applies a fixed favourite flag to the widget. When the flag is true, the favourite hint is also
 * hidden; when it is false, the favourite state is also reset.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

class FavourStateUpdate(
    private val widget: StoryBottomEditorBarWidget,
    private val isFavorited: Boolean
) : () -> Unit {
    override fun invoke(): Unit = execute()
    fun execute() {
        widget.setFavourState(isFavorited)
        if (isFavorited) {
            widget.setFavourHintVisible(false)
        } else {
            widget.resetFavourState()
        }
    }
}
