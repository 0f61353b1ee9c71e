package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.R

internal class EmojiToggleClickListener(private val activity: BasePostPageActivity) : View.OnClickListener {

    // Switches between the expression panel and the soft keyboard
    override fun onClick(view: View) {
        // Clearing the emoji flag and showing the keyboard happen either way; the icon reset and
        // collapse need the fragment to exist.
        if (activity.getBottomBar().isExpressionShowing()) {
            activity.getBottomBar().emojiShowing = false
            if (activity.getBottomBar().expressionShowFragment != null) {
                activity.getBottomBar().expressionImageResource = R.drawable.ic_add_emoji
                activity.getBottomBar().expressionShowFragment!!.collapseEmojiRoot()
            }
            activity.showSoftKeyboard(activity.getBottomBar().editor)
        } else {
            // The keyboard is hidden before the panel opens so both are not shown together.
            activity.hideSoftKeyboard(activity.getBottomBar().editor)
            activity.showExpressionPanel()
        }
    }
}
