/*
 * On tap, passes the combo view's count to the current fragment and then refreshes it. Without a
 * fragment, nothing happens.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.view.View

internal class FolderButtonClickListener(
    private val activity: BasePostPageActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.currentFragment()?.updateCombo(activity.comboView().comboCount)
        activity.currentFragment()?.refreshFragment()
    }
}
