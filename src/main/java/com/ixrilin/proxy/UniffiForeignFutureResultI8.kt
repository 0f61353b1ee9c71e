/*
 * Describes a native result struct that pairs a Byte returnValue with an embedded callStatus.
 * UniffiByValue is the form JNA passes by value, and uniffiSetValue overwrites both fields.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI8(
    @JvmField
    var returnValue: Byte = 0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    /**
     * Marker subclass: only Structure.ByValue is added, while fields and layout come from the base
     * class.
     */
    class UniffiByValue(
        returnValue: Byte = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI8(returnValue, callStatus), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultI8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
