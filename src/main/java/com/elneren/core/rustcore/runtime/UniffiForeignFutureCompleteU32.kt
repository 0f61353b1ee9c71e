/*
 * JNA completion callback for a future, taking its U32 result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteU32 : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructU32.UniffiByValue)
}
