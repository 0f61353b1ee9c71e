/*
 * Main-thread step posted by LikeComboTimer3 that plays the third combo-like animation on the bar.
 */
package com.elneren.xiaoheihe.module.bbs.component

import com.elneren.xiaoheihe.R

/**
 * 连击赞动画 Step3
 */
class LikeComboStep3(private val bar: BaseSideInteractBar, private val timer: LikeComboTimer3) : Runnable {
    override fun run() {
        // While the bar is paused, cancel the task so it fires no more.
        if (bar.isTimerPaused) {
            timer.cancel()
        } else {
            bar.playFloatingLikeAnim(R.raw.like_combo_3)
        }
    }
}
