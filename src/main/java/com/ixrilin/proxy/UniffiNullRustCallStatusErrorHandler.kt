/*
 * Frees the error buffer it receives and returns an InternalException with a fixed message,
 * without reading the buffer's contents.
 */
package com.ixrilin.proxy

import com.elneren.core.rustcore.runtime.InternalException
import com.elneren.core.rustcore.runtime.RustBuffer

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
