/*
 * Main-thread step posted by LikeComboTimer1 that plays the first combo-like animation on the bar.
 */
package com.elneren.xiaoheihe.module.bbs.component

import com.elneren.xiaoheihe.R

/**
 * 连击赞动画 Step1
 */
class LikeComboStep1(private val bar: BaseSideInteractBar, private val timer: LikeComboTimer1) : Runnable {
    override fun run() {
        // While the bar is paused, cancel the task so it fires no more.
        if (bar.isTimerPaused) {
            timer.cancel()
            return
        }
        bar.playFloatingLikeAnim(R.raw.like_combo_1)
    }
}
