/*
 * JNA completion callback for a future, taking its RustBuffer result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteRustBuffer : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructRustBuffer.UniffiByValue)
}
