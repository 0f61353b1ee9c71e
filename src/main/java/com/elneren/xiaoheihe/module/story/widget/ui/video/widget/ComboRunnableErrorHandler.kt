/*
 * Singleton error callback for combo requests that accepts any Throwable and does nothing with it.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 连击请求的错误回调，异常被忽略
 */
internal object ComboRunnableErrorHandler : (Throwable) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(throwable: Throwable) {
        // Apart from the PatchProxy check, the body is empty, so the throwable is dropped.
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 54095, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
    }
}
