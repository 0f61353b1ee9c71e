/*
 * Wraps the activity's refreshTitleView as a no-argument function bound to the given receiver.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * `refreshTitleView()` 的函数引用，调用时刷新页面标题栏。
 */
class RefreshTitleViewFunction(receiver: Any) : FunctionReferenceImpl(0, receiver, BasePostPageActivityV2::class.java, "refreshTitleView", "refreshTitleView()V", 0), () -> Unit {
    /**
     * The receiver must be a BasePostPageActivityV2, or this cast throws.
     */
    override fun invoke() {
        (receiver as BasePostPageActivityV2).refreshTitleView()
    }
}
