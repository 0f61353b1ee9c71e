/*
 * Error callback that silently discards any Throwable it receives.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

/**
 * combo 错误处理，异常直接忽略
 */
internal object ComboErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
