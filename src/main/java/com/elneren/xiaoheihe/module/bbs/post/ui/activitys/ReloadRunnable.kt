/*
 * Reloads the page first, then shows the combo view's tip.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

internal class ReloadRunnable(
    private val activity: BasePostPageActivity
) : Runnable {
    override fun run() {
        activity.reloadPage()
        activity.comboView().showTip()
    }
}
