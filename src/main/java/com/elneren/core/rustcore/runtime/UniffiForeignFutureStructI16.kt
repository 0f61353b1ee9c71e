/*
 * Mirrors a native struct of a signed 16-bit result followed by a call status, ordered by
 * FieldOrder for JNA. uniffiSetValue transfers both fields from another instance, and
 * UniffiByValue is the by-value form of the same layout.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructI16(
    @JvmField
    public var returnValue: Short = 0.toShort(),

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI16) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6191, arrayOf<Class<*>>(UniffiForeignFutureStructI16::class.java), Void.TYPE).isSupported) {
            return
        }
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    public class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI16(returnValue, callStatus),
        Structure.ByValue

    /**
     * Holds the static patch hook; while changeQuickRedirect is null the proxy reports no patch,
     * so methods run their own bodies.
     */
    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
