/*
 * Mirrors the native call-status struct: a one-byte code plus an error buffer. Helpers read the
 * code as success, error or panic.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Structure

/**
 * JNA lays out the fields in this order, so it must match the native struct.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    companion object {
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue {
            val callStatus = UniffiRustCallStatus.ByValue()
            callStatus.code = code
            callStatus.error_buf = errorBuf
            return callStatus
        }
	}
	@JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
    /**
     * Any code other than 0, 1 or 2 makes all three checks false.
     */
    fun isSuccess(): Boolean {
        return code == 0.toByte()
    }

    fun isError(): Boolean {
        return code == 1.toByte()
    }

    fun isPanic(): Boolean {
        return code == 2.toByte()
    }
    class ByValue: UniffiRustCallStatus(), Structure.ByValue
}
