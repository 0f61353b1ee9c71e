/*
 * Mirrors a native struct of a pointer result followed by a call status, in the order FieldOrder
 * gives JNA. returnValue starts as the null pointer until filled, uniffiSetValue copies both
 * fields from another instance, and UniffiByValue passes the struct by value.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructPointer(
    @JvmField
    public var returnValue: Pointer = Pointer.NULL,

    @JvmField
    public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructPointer) {
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 6195, arrayOf<Class<*>>(UniffiForeignFutureStructPointer::class.java), Void.TYPE).isSupported) {
            return
        }
        // Copies the address only; both structs then point at the same native memory, and nothing
        // here frees or retains it.
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    public class UniffiByValue(
        returnValue: Pointer = Pointer.NULL,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructPointer(returnValue, callStatus),
        Structure.ByValue

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
