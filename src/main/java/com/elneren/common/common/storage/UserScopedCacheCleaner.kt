/*
 * Clears one user's stored data, then resets their cache, in one default method.
 */
package com.elneren.common.common.storage

import com.elneren.core.model.account.UserNamespace

interface UserScopedCacheCleaner : ScopedCacheStore, ScopedCacheReset {
    suspend fun clearAllForUser(userNamespace: UserNamespace) {
        // If clearStore throws, resetCache is never reached.
        clearStore(userNamespace)
        resetCache(userNamespace)
    }
}
