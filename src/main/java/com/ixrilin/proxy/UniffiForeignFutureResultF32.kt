/*
 * Describes a native result struct that pairs a Float returnValue with an embedded callStatus.
 * UniffiByValue implements Structure.ByValue, so JNA passes it by value rather than as a pointer.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

/**
 * JNA lays fields out in this listed order, so the list must match the native member order.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultF32(
    @JvmField
    var returnValue: Float = 0.0f,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    class UniffiByValue(
        returnValue: Float = 0.0f,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultF32(returnValue, callStatus), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultF32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
