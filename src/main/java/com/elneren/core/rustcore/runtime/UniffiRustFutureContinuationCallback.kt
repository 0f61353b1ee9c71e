/*
 * Declares the JNA callback type that native code invokes with poll results.
 */
package com.elneren.core.rustcore.runtime

// Define FFI callback types

@Suppress("UNCHECKED_CAST")
internal interface UniffiRustFutureContinuationCallback : com.sun.jna.Callback {
    public fun callback(`data`: Long,`pollResult`: Byte,): Unit
}
