package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

/**
 * 同步 ViewModel 数据操作
 */
internal class InteractWidgetSyncAction(private val widget: StoryInteractWidget) : () -> Unit {
    override fun invoke() {
        applyState()
    }

    private fun applyState() = with(widget) {
        // Both branches are applied each sync, so stale award or favour marks get cleared.
        if (isAwardLink()) {
            markAwardInStory()
        } else {
            clearAward()
        }
        if (isFavour()) {
            markFavourInStory()
        } else {
            unmarkFavourInStory()
        }
        updateCommentCountStore()
        updateFavourCountStore()
        updateFollowState()
        // The comment dialog opens for the activity sub-tab, then the target is cleared.
        if (targetSubTab == "activity") {
            showCommentDialog()
            clearTargetSubTab()
        }
    }
}
