/*
 * Mirrors a native struct of a 16-bit result stored in a Short, followed by a call status, ordered
 * for JNA by FieldOrder. uniffiSetValue copies both fields from another instance unless a patch
 * intercepts the call, and UniffiByValue is the by-value form.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructU16(
    @JvmField
    public var returnValue: Short = 0.toShort(),

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU16) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6197, arrayOf<Class<*>>(UniffiForeignFutureStructU16::class.java), Void.TYPE).isSupported) {
            return
        }
        // Short is signed, so a native bit pattern of 0xFFFF reads here as -1 rather than 65535.
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    public class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructU16(returnValue, callStatus),
        Structure.ByValue

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
