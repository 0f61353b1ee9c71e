package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

internal class ComboTipHider(
    private val activity: BasePostPageActivity
) : Runnable {
    override fun run() {
        val wasShowing = activity.comboView().isTipShowing
        activity.comboView().dismissTip()

        // The flag is reset only if the tip was showing before dismissTip().
        if (wasShowing) {
            activity.comboView().comboTipVisible = false
        }
    }
}
