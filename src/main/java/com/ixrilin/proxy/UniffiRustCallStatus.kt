/*
 * A JNA structure that native calls fill in to report how they ended: code sets which of
 * isSuccess, isError or isPanic is true, and error_buf holds the buffer that goes with a failure.
 */
package com.ixrilin.proxy

import com.elneren.core.rustcore.runtime.RustBuffer
import com.sun.jna.Structure

// Outcome of a call into Rust: 0 = success, 1 = error, 2 = panic.
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue: UniffiRustCallStatus(), Structure.ByValue

    val isSuccess: Boolean
        get() = code == 0.toByte()

    val isError: Boolean
        get() = code == 1.toByte()

    val isPanic: Boolean
        get() = code == 2.toByte()

    companion object {
        // Builds a by-value status from explicit parts; for example, create(1, buf) gives a status
        // whose isError is true and whose error_buf is buf.
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue {
            val callStatus = UniffiRustCallStatus.ByValue()
            callStatus.code = code
            callStatus.error_buf = errorBuf
            return callStatus
        }
    }
}
