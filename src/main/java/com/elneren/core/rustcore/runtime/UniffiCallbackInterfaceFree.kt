/*
 * JNA callback, invoked from native code with a single handle.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}
