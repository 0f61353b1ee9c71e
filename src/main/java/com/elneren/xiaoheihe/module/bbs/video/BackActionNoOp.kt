/*
 * Provides one shared no-argument function that does nothing when invoked.
 */
package com.elneren.xiaoheihe.module.bbs.video

/**
 * 空返回回调。
 */
internal object BackActionNoOp : () -> Unit {
    override fun invoke() {
        // 返回时不执行任何动作。
    }
}
