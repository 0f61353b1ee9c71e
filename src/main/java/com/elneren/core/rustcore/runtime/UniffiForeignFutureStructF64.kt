/*
 * Mirrors a native struct holding a 64-bit double result and then a call status, with JNA using
 * the FieldOrder annotation to fix that layout. Instances are filled through uniffiSetValue, and
 * UniffiByValue marks the struct for by-value passing.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructF64(
    @JvmField
    public var returnValue: Double = 0.0,

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields from other, and skips the copy when the patch proxy reports the call as
     * handled.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructF64) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6190, arrayOf<Class<*>>(UniffiForeignFutureStructF64::class.java), Void.TYPE).isSupported) {
            return
        }
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    public class UniffiByValue(
        returnValue: Double = 0.0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructF64(returnValue, callStatus),
        Structure.ByValue

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
