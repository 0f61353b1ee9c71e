/*
 * Mirrors a native struct whose result is a whole RustBuffer struct, followed by a call status, in
 * the order FieldOrder sets for JNA. uniffiSetValue moves both fields across from another
 * instance, and UniffiByValue is the by-value variant.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructRustBuffer(
    @JvmField
    public var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructRustBuffer) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6196, arrayOf<Class<*>>(UniffiForeignFutureStructRustBuffer::class.java), Void.TYPE).isSupported) {
            return
        }
        // Shares the other's RustBuffer object rather than copying it, so both structs refer to
        // the same buffer description.
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    public class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructRustBuffer(returnValue, callStatus),
        Structure.ByValue

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
