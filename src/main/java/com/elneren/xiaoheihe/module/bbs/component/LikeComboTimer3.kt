/*
 * Forwards each timer run to the main thread as a LikeComboStep3 that can cancel it.
 */
package com.elneren.xiaoheihe.module.bbs.component

import java.util.TimerTask

/**
 * 连击赞动画 Timer3
 */
class LikeComboTimer3(private val outer: BaseSideInteractBar) : TimerTask() {
    override fun run() {
        outer.postToMainThread(LikeComboStep3(outer, this))
    }
}
