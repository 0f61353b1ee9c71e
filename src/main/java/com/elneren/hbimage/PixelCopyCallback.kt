/*
 * Resumes the suspended capture coroutine when PixelCopy finishes, with the target bitmap on
 * success or null otherwise.
 */
package com.elneren.hbimage

import android.graphics.Bitmap
import android.view.PixelCopy

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

internal class PixelCopyCallback(
    private val cont: CancellableContinuation<Bitmap?>,
    private val bitmap: Bitmap
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        // 0 is PixelCopy.SUCCESS; every error code yields null.
        if (copyResult == 0) {
            cont.resume(bitmap)
        } else {
            cont.resume(null)
        }
    }
}
