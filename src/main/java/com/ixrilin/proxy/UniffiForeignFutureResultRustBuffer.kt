/*
 * Describes a native result struct that pairs an embedded RustBuffer returnValue with an embedded
 * callStatus, both ByValue types laid out inline. UniffiByValue is the form JNA passes by value,
 * and uniffiSetValue overwrites both fields.
 */
package com.ixrilin.proxy

import com.elneren.core.rustcore.runtime.RustBuffer
import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultRustBuffer(
    @JvmField
    var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * Default parameters are evaluated on every call, so each instance gets its own new
     * RustBuffer.ByValue and callStatus.
     */
    class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultRustBuffer(returnValue, callStatus), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
