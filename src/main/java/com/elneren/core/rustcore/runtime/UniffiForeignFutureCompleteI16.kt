/*
 * JNA completion callback for a future, taking its I16 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteI16 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructI16.UniffiByValue)
}
