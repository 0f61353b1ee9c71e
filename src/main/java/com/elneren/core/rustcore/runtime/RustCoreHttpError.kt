/*
 * HTTP failure kinds: I/O and URL errors carry text, and timeout carries none.
 */
package com.elneren.core.rustcore.runtime

sealed interface RustCoreHttpError {
    data class Io(val message: String) : RustCoreHttpError
    data object Timeout : RustCoreHttpError
    data class Url(val message: String) : RustCoreHttpError
}
