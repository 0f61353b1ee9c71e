/*
 * Models an HTTP outcome as Ok, with status, headers and body bytes, or as Failed, with an error.
 */
package com.elneren.core.rustcore.runtime

sealed interface RustCoreHttpResult {
    data class Ok(
        val status: Int,
        val headers: List<RustCoreHttpHeader>,
        val body: ByteArray,
    ) : RustCoreHttpResult

    data class Failed(val error: RustCoreHttpError) : RustCoreHttpResult
}
