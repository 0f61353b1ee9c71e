/*
 * Mirrors a native struct holding a u64 result followed by a call status; FieldOrder fixes that
 * memory layout for JNA. Long carries the u64 bits, so values of 2^63 and above read back
 * negative.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Structure

/** Native completion slot for a foreign future that yields a u64 value. */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU64(
    @JvmField
    var returnValue: Long = 0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields from another slot; callStatus is shared by reference, not duplicated.
     */
    @Suppress("UNUSED")
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: Long = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU64(returnValue, callStatus), Structure.ByValue
}
