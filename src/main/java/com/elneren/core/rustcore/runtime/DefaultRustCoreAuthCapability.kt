/*
 * Answers login checks by asking the AccountManager singleton on every call, storing nothing.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.xiaoheihe.util.AccountManager

internal class DefaultRustCoreAuthCapability : RustCoreAuthCapability {
    override fun isLoggedIn(): Boolean {
        return AccountManager.getInstance().isLoggedIn()
    }
}
