/*
 * Turns the error buffer of a failed call into a value of type E.
 */
package com.elneren.core.rustcore.runtime

internal interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(errorBuf: RustBuffer.ByValue): E;
}
