/*
 * Handles taps on the bottom editor bar: a logged-in user gets the keyboard and an activated
 * editor, and any combo tip is hidden.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.utils.UserUtils

internal class PreSetBottomBarClickListener(private val activity: BasePostPageActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (UserUtils.checkLogin(activity.mContext)) {
            activity.showSoftKeyboard(activity.getBottomEditorBar().editor)
            activity.onEditorActivated()
        }
        // Runs even when the login check fails.
        if (activity.getBottomEditorBar().isComboTipShowing()) {
            activity.getBottomEditorBar().comboTipVisible = false
        }
    }
}
