/*
 * A single HTTP header, held as a name and value string pair.
 */
package com.elneren.core.rustcore.runtime

data class RustCoreHttpHeader(
    val name: String,
    val value: String,
)
