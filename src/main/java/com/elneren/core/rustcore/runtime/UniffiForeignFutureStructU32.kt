/*
 * Mirrors a native struct holding a u32 result followed by a call status; FieldOrder fixes that
 * memory layout for JNA. Int carries the u32 bits, so values above 2147483647 read back negative.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Structure

/** Native completion slot for a foreign future that yields a u32 value. */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU32(
    @JvmField
    var returnValue: Int = 0,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    @Suppress("UNUSED")
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * Structure.ByValue makes JNA pass the struct's contents rather than a pointer to it.
     */
    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU32(returnValue, callStatus), Structure.ByValue
}
