/*
 * Describes a native result struct that pairs a Short returnValue with an embedded callStatus.
 * UniffiByValue is the form JNA passes by value, and uniffiSetValue overwrites both fields.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI16(
    @JvmField
    var returnValue: Short = 0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * Defaults match the base constructor: a zero Short and a new callStatus for each instance.
     */
    class UniffiByValue(
        returnValue: Short = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI16(returnValue, callStatus), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultI16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
