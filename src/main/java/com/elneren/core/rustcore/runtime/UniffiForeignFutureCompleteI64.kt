/*
 * JNA completion callback for a future, taking its I64 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteI64 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructI64.UniffiByValue)
}
