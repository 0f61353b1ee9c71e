/*
 * Declares a synchronous query reporting whether a user is logged in.
 */
package com.elneren.core.rustcore.runtime

interface RustCoreAuthCapability {
    fun isLoggedIn(): Boolean
}
