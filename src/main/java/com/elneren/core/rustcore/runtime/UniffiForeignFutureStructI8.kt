/*
 * Mirrors a native struct of a signed 8-bit result and then a call status, laid out by FieldOrder
 * for JNA. uniffiSetValue copies an instance's fields into this one unless a patch handles the
 * call, and UniffiByValue is the by-value variant.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructI8(
    @JvmField
    public var returnValue: Byte = 0.toByte(),

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI8) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6194, arrayOf<Class<*>>(UniffiForeignFutureStructI8::class.java), Void.TYPE).isSupported) {
            return
        }
        // Byte is signed, so a native value with the high bit set, such as 0x80, reads here as
        // -128.
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    public class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI8(returnValue, callStatus),
        Structure.ByValue

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
