package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

internal class ComboTipHider(
    private val activity: BasePostPageActivity
) : Runnable {
    override fun run() {
        activity.comboView().dismissTip()

        // The flag is reset only if the tip still reports showing after dismissTip().
        if (activity.comboView().isTipShowing) {
            activity.comboView().comboTipVisible = false
        }
    }
}
