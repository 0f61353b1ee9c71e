package com.elneren.xiaoheihe.module.bbs.video

// Default action: ignores the mode.
internal object SwitchViewModeAction : (Int) -> Unit {
    /**
     * Stateless singleton, and any mode value is accepted without effect.
     */
    override fun invoke(mode: Int) {
    }
}
