/*
 * Returns true only when the widget's story context has a fragment that is currently added; any
 * null gives false.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

class CreateFolderFragmentAddedCheck(private val widget: StoryBottomEditorBarWidget) : () -> Boolean {
    override fun invoke(): Boolean = execute()
    fun execute(): Boolean = widget.mStoryContext?.fragment?.isAdded == true
}
