/*
 * Does nothing with the Int it receives; invoke returns without any action.
 */
package com.elneren.xiaoheihe.module.bbs.video

/**
 * 默认的切换视图模式回调，不做任何处理
 */
internal class SwitchViewModeAction : (Int) -> kotlin.Unit {
    override fun invoke(p: Int) {
    }
}
