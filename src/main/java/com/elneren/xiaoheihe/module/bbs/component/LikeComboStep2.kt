/*
 * Main-thread step posted by LikeComboTimer2 that plays the second combo-like animation on the
 * bar.
 */
package com.elneren.xiaoheihe.module.bbs.component

import com.elneren.xiaoheihe.R

/**
 * 连击赞动画 Step2
 */
class LikeComboStep2(private val bar: BaseSideInteractBar, private val timer: LikeComboTimer2) : Runnable {
    override fun run() {
        // While the bar is paused, cancel the task so it fires no more.
        if (bar.isTimerPaused) {
            timer.cancel()
            return
        }
        bar.playFloatingLikeAnim(R.raw.like_combo_2)
    }
}
