/*
 * Describes a native result struct that pairs a Double returnValue with an embedded callStatus.
 * UniffiByValue is its by-value form, and uniffiSetValue copies another instance into this one.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultF64(
    @JvmField
    var returnValue: Double = 0.0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    class UniffiByValue(
        returnValue: Double = 0.0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultF64(returnValue, callStatus), Structure.ByValue

    /**
     * callStatus is assigned by reference, so after the call both structs hold the same callStatus
     * object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
