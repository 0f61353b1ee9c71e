package com.elneren.core.rustcore.runtime

/**
 * Exposes only the current login state, as a read-only property.
 */
internal interface RustCoreAuthCapability {
    val isLoggedIn: Boolean
}
