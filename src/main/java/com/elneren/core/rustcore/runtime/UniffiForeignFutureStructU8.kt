/*
 * Mirrors a native struct holding a u8 result followed by a call status, laid out for JNA in
 * FieldOrder order. Byte is signed, so a native 200 arrives here as -56.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Structure

/** Native completion slot for a foreign future that yields a u8 value. */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU8(
    @JvmField
    var returnValue: Byte = 0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields from another slot; callStatus is shared by reference, not duplicated.
     */
    @Suppress("UNUSED")
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: Byte = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU8(returnValue, callStatus), Structure.ByValue
}
