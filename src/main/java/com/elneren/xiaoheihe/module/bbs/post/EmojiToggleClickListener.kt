/*
 * Toggles the post page's bottom editor between its expression panel and the soft keyboard,
 * reading and writing the showing state on the bar returned by getBottomEditorBar().
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.R

internal class EmojiToggleClickListener(private val activity: BasePostPageActivity) : View.OnClickListener {

    // Switches between the expression panel and the soft keyboard
    override fun onClick(view: View) {
        if (activity.getBottomEditorBar().isExpressionShowing()) {
            activity.getBottomEditorBar().emojiShowing = false
            // When expressionShowFragment is null, only the flag is cleared and the keyboard
            // opens; the icon reset and collapse are skipped.
            if (activity.getBottomEditorBar().expressionShowFragment != null) {
                activity.getBottomEditorBar().expressionImageResource = R.drawable.ic_add_emoji
                activity.getBottomEditorBar().expressionShowFragment!!.collapseEmojiRoot()
            }
            activity.showSoftKeyboard(activity.getBottomEditorBar().editor)
        } else {
            // The keyboard is hidden before the panel is shown.
            activity.hideSoftKeyboard(activity.getBottomEditorBar().editor)
            activity.showExpressionPanel()
        }
    }
}
