/*
 * Serves as a (StoryItemsObj?) -> Unit callback that opens the comment dialog for the widget's
 * position. It stores the item's id in the community view model and shows the dialog through the
 * hosting activity's fragment manager. It then copies the view model's input draft, pending-focus
 * flag and selected tags into the dialog.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.elneren.feature.community.viewmodel.CommunityViewModel
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.bean.StoryItemsObj
import com.elneren.xiaoheihe.module.story.comment.StoryCommentDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Opens the comment dialog for the given story item and fills it from the community view model.
 */
class ShowInputEditorV2Callback(
    private val storyContext: StoryContext,
    private val widget: StoryBottomEditorBarWidget,
) : (StoryItemsObj?) -> Unit {
    fun applyStoryItems(obj: StoryItemsObj?) {
        if (PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 54194, arrayOf(StoryItemsObj::class.java), Void.TYPE).isSupported) return
        // The view model may be null; every later step that reads it is then skipped, but the
        // dialog is still created.
        val viewModel = storyContext.getViewModel(CommunityViewModel::class.java)
        // A null item or a missing card_id_info passes null as the current item id.
        viewModel?.updateCurrentItemId(obj?.card_id_info?.item_id)
        val dialog = StoryCommentDialog.newInstance(widget.mPosition)

        val fragmentActivity = widget.mStoryContext?.getFragment()?.activity
        // Without an activity the dialog is built and filled but never shown.
        if (fragmentActivity != null) {
            fragmentActivity.supportFragmentManager?.let {
                dialog.showDialog(it, "bottomDialogTag")
            }
        }
        // A blank draft is not copied into the dialog.
        viewModel?.getInputDraft()?.let {
            if (it.isNotBlank()) {
                dialog.setInputDraft(it)
            }
        }
        viewModel?.let {
            if (it.isInputPending()) {
                dialog.requestInputFocus()
            }
        }

        val tags = viewModel?.getSelectedTags()
        if (tags?.isNotEmpty() == true) {
            // Tags already selected in the dialog are skipped, so no duplicates are added; the tag
            // adapter is refreshed once, after the loop.
            tags.forEach { tag ->
                if (!dialog.getSelectedTags().contains(tag)) {
                    dialog.getSelectedTags().add(tag)
                }
            }
            dialog.getTagAdapter()?.updateTags(dialog.getSelectedTags())
        }
    }

    override fun invoke(p1: StoryItemsObj?) {
        if (PatchProxy.proxy(arrayOf(p1), this, changeQuickRedirect, false, 54195, arrayOf(Any::class.java), Any::class.java).isSupported) return
        applyStoryItems(p1)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
