/*
 * Describes a native result struct that pairs a Byte returnValue with an embedded callStatus.
 * UniffiByValue is the form JNA passes by value, and uniffiSetValue overwrites both fields.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU8(
    @JvmField
    var returnValue: Byte = 0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    class UniffiByValue(
        returnValue: Byte = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU8(returnValue, callStatus), Structure.ByValue

    /**
     * Internal copy helper that moves other's returnValue and callStatus into this struct.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
