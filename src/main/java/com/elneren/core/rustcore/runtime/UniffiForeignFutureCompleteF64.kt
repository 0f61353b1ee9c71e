/*
 * JNA completion callback for a future, taking its F64 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteF64 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructF64.UniffiByValue)
}
