/*
 * Serves as the (Throwable) -> Unit error handler of the un-favorite request; invoke passes the
 * error to onError, which does nothing beyond its PatchProxy check, so the error is dropped and no
 * widget state changes.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Error handler of the un-favorite request; errors are ignored.
 */
object UnFavoriteErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (PatchProxy.proxy(arrayOf(p1), this, changeQuickRedirect, false, 54201, arrayOf(Any::class.java), Any::class.java).isSupported) return
        onError(p1)
    }

    fun onError(e: Throwable) {
        if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 54200, arrayOf(Throwable::class.java), Void.TYPE).isSupported) return
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
