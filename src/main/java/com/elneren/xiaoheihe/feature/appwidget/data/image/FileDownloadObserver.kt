/*
 * Resumes a waiting coroutine with a downloaded file, or with null when the download fails or the
 * file is missing on disk.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.image

import com.elneren.xiaoheihe.network.ResultObserver
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class FileDownloadObserver(
    private val continuation: CancellableContinuation<File?>,
) : ResultObserver<File>() {
    override fun onError(e: Throwable) {
        // An error arriving after the coroutine was cancelled resumes nothing.
        if (!continuation.isCancelled) {
            continuation.resume(null)
        }
    }

    override fun onNext(file: File) {
        super.onNext(file)
        if (file.exists()) {
            continuation.resume(file)
        } else {
            continuation.resume(null)
        }
    }
}
