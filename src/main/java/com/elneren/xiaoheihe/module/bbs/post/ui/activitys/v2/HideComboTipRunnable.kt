/*
 * Ends the bottom bar's combo, then hides the combo tip only if it is still visible.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

/**
 * 结束连击后，若连击提示仍在显示则将其隐藏。
 */
class HideComboTipRunnable(
    private val b: BasePostPageActivityV2,
) : Runnable {
    override fun run() {
        b.bottomBar2.endCombo()
        if (b.bottomBar2.isComboTipVisible()) {
            b.bottomBar2.setComboTipVisible(false)
        }
    }
}
