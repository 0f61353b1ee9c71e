/*
 * Bridges an Rx success callback to a suspended coroutine, resuming it with true and a null
 * message.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import com.elneren.xiaoheihe.bean.Result
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CancellableContinuation

class UploadSuccessConsumer<T : Any> internal constructor(
    private val continuation: CancellableContinuation<Pair<Boolean, String?>>,
) : Consumer<Any?> {
    fun onUploadResult(result: Result<T>) {
        // The result's content is not inspected, so any delivered result counts as success.
        continuation.resumeWith(kotlin.Result.success(true to null))
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        onUploadResult(t as Result<T>)
    }
}
