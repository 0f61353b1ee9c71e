package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

/**
 * Same check as StoryFragmentAddedCheck1, passed as isActive to the folder picker.
 */
class StoryFragmentAddedCheck2(private val widget: StoryBottomEditorBarWidget) : () -> Boolean {
    override fun invoke(): Boolean = execute()
    fun execute(): Boolean = widget.mStoryContext?.fragment?.isAdded == true
}
