/*
 * JNA completion callback for a future, taking its Pointer result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompletePointer : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructPointer.UniffiByValue)
}
