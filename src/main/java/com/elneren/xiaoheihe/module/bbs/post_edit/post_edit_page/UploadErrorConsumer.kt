/*
 * Bridges an Rx error callback to a suspended coroutine, resuming it with false and the
 * throwable's message.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import io.reactivex.functions.Consumer
import kotlinx.coroutines.CancellableContinuation

class UploadErrorConsumer<T : Any> internal constructor(
    private val continuation: CancellableContinuation<Pair<Boolean, String?>>,
) : Consumer<Any?> {
    fun onUploadError(e: Throwable) {
        continuation.resumeWith(kotlin.Result.success(false to e.message))
    }

    override fun accept(t: Any?) {
        // The input must be a Throwable.
        onUploadError(t as Throwable)
    }
}
