/*
 * JNA completion callback for a future, taking its F32 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteF32 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructF32.UniffiByValue)
}
