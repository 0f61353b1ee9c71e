/*
 * JNA completion callback for a future, taking its Void result structure by value.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteVoid : Callback {
    fun callback(future: Long, result: UniffiForeignFutureStructVoid.UniffiByValue)
}
