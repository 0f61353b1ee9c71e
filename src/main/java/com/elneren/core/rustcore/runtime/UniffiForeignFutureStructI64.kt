/*
 * Mirrors a native struct of a 64-bit long result followed by a call status, with FieldOrder
 * fixing the JNA layout. UniffiByValue carries the same fields for by-value passing, and
 * uniffiSetValue overwrites them from another instance.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructI64(
    @JvmField
    public var returnValue: Long = 0.toLong(),

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI64) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6193, arrayOf<Class<*>>(UniffiForeignFutureStructI64::class.java), Void.TYPE).isSupported) {
            return
        }
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * Adds only the Structure.ByValue marker, so JNA passes the contents rather than an address in
     * native calls; its defaults match the parent's.
     */
    public class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI64(returnValue, callStatus),
        Structure.ByValue

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
