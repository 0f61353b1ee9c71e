/*
 * JNA completion callback for a future, taking its U8 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteU8 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructU8.UniffiByValue)
}
