/*
 * Describes a native result struct that pairs a Short returnValue with an embedded callStatus.
 * UniffiByValue is the form JNA passes by value, and uniffiSetValue overwrites both fields.
 */
package com.ixrilin.proxy

import com.sun.jna.Structure

/**
 * The field names here must equal the property names, because JNA matches them by name.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU16(
    @JvmField
    var returnValue: Short = 0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {

    class UniffiByValue(
        returnValue: Short = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU16(returnValue, callStatus), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultU16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
