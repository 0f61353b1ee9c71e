/*
 * Drops a cache entry: sets the in-memory slot for the key's type to null, so isInit then reports
 * false, and calls HbCache.remove with key.value.
 */
package com.elneren.common.common.cache

import com.elneren.hbcache.HbCache

internal suspend fun CacheDataManager.clearCache(key: CacheDataManager.CacheKey) {
    when (key) {
        is CacheDataManager.CacheKey.ListCacheKey -> {
            listCacheMap[key] = null
        }
        is CacheDataManager.CacheKey.ObjCacheKey -> {
            objCacheMap[key] = null
        }
        is CacheDataManager.CacheKey.UiStateCacheKey -> {
            uiStateCacheMap[key] = null
        }
    }
    HbCache.remove(key.value)
}
