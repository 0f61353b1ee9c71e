/*
 * Picks a loader by key type and returns the loaded value paired with its key, which initCache
 * then writes into the in-memory maps.
 */
package com.elneren.common.common.cache

import com.elneren.common.common.arch.CommonBaseUiState
import com.elneren.ixrilin.hblog.HBLog

// Loads one persisted cache entry; failures are logged and yield null so the entry is skipped.
internal suspend fun CacheDataManager.loadInitEntry(
    key: Map.Entry<CacheDataManager.CacheKey, Class<*>>,
): Pair<Any?, CacheDataManager.CacheKey>? {
    val cache = key.key
    return try {
        when (cache) {
            is CacheDataManager.CacheKey.ListCacheKey -> {
                Pair(
                    loadListCache(cache, key.value),
                    cache,
                )
            }
            is CacheDataManager.CacheKey.ObjCacheKey -> {
                Pair(
                    loadObjCache(cache, key.value),
                    cache,
                )
            }
            else -> {
                // UI-state keys load through hbArchRepository only when the stored class is a
                // CommonBaseUiState subtype, and the cast below relies on this check.
                if (CommonBaseUiState::class.java.isAssignableFrom(key.value)) {
                    Pair(
                        hbArchRepository.getPersistedUiState(
                            hbCacheKey = cache.value,
                            clz = key.value as Class<CommonBaseUiState>,
                        ),
                        cache,
                    )
                } else {
                    // Other classes still return a pair, so initCache writes null for this key
                    // instead of skipping it.
                    Pair(null, cache)
                }
            }
        }
    } catch (tr: Throwable) {
        HBLog.warn(tr = tr, tag = "[initCache]")
        null
    }
}
