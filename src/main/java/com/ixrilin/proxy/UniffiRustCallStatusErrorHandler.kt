/*
 * An interface that turns an error RustBuffer into a caller-chosen error type E.
 */
package com.ixrilin.proxy

import com.elneren.core.rustcore.runtime.RustBuffer

internal interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(errorBuf: RustBuffer.ByValue): E;
}
