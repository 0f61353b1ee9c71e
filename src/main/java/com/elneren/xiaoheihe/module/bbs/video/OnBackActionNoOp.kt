/*
 * A shared zero-argument function that does nothing when invoked.
 */
package com.elneren.xiaoheihe.module.bbs.video

internal object OnBackActionNoOp : () -> Unit {
    override fun invoke() = Unit
}
