/*
 * Mirrors a native struct of a 32-bit float result followed by a call status, laid out in that
 * order for JNA. UniffiByValue is the variant passed by value rather than by pointer, and
 * uniffiSetValue overwrites both fields from another instance unless a loaded patch takes the
 * call.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructF32(
    @JvmField
    public var returnValue: Float = 0f,

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructF32) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6189, arrayOf<Class<*>>(UniffiForeignFutureStructF32::class.java), Void.TYPE).isSupported) {
            return
        }
        returnValue = other.returnValue
        // Shares the other struct's status object rather than copying its contents.
        callStatus = other.callStatus
    }

    public class UniffiByValue(
        returnValue: Float = 0f,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructF32(returnValue, callStatus),
        Structure.ByValue

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
