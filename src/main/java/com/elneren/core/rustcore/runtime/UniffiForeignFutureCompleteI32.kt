/*
 * JNA completion callback for a future, taking its I32 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteI32 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructI32.UniffiByValue)
}
