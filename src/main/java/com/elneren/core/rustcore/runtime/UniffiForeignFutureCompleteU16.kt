/*
 * JNA completion callback for a future, taking its U16 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteU16 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructU16.UniffiByValue)
}
