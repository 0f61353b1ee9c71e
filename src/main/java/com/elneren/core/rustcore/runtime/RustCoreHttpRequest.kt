/*
 * HTTP request made of method and URL strings, a header list and a raw byte body.
 */
package com.elneren.core.rustcore.runtime

data class RustCoreHttpRequest(
    val method: String,
    val url: String,
    val headers: List<RustCoreHttpHeader>,
    val body: ByteArray,
)
