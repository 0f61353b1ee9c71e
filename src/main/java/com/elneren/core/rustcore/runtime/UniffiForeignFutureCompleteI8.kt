/*
 * JNA completion callback for a future, taking its I8 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteI8 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructI8.UniffiByValue)
}
