/*
 * JNA completion callback for a future, taking its U64 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteU64 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructU64.UniffiByValue)
}
