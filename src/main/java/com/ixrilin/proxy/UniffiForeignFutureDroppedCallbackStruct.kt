/*
 * Describes a native struct made of a Long handle followed by a nullable UniffiForeignFutureFree
 * callback, zero and null by default. UniffiByValue is the by-value form, and uniffiSetValue
 * overwrites both fields from another instance.
 */
package com.ixrilin.proxy

import com.elneren.core.rustcore.runtime.UniffiForeignFutureFree
import com.sun.jna.Structure

@Structure.FieldOrder("handle", "free")
open class UniffiForeignFutureDroppedCallbackStruct(
    @JvmField
    var handle: Long = 0L,
    @JvmField
    var free: UniffiForeignFutureFree? = null,
) : Structure() {

    class UniffiByValue(
        handle: Long = 0L,
        free: UniffiForeignFutureFree? = null,
    ) : UniffiForeignFutureDroppedCallbackStruct(handle, free), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }
}
