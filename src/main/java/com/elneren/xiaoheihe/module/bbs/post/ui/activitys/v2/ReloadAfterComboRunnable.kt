/*
 * Runs the activity's combo-finished handling first, then resets the bottom bar's combo.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

class ReloadAfterComboRunnable(
    private val b: BasePostPageActivityV2,
) : Runnable {
    override fun run() {
        b.onComboFinished()
        b.bottomBar2.resetCombo()
    }
}
