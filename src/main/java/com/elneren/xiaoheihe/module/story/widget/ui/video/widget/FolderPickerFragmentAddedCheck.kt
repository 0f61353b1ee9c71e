package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

/**
 * Same check as CreateFolderFragmentAddedCheck, passed as isActive to the folder picker.
 */
class FolderPickerFragmentAddedCheck(private val widget: StoryBottomEditorBarWidget) : () -> Boolean {
    override fun invoke(): Boolean = execute()
    fun execute(): Boolean = widget.mStoryContext?.fragment?.isAdded == true
}
