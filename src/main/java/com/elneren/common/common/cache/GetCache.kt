/*
 * Reads the in-memory value for object and UI-state keys; list keys always yield null here, since
 * getListCaches serves them.
 */
package com.elneren.common.common.cache

internal suspend fun CacheDataManager.getCache(key: CacheDataManager.CacheKey): Any? {
    return when (key) {
        is CacheDataManager.CacheKey.ListCacheKey -> null
        is CacheDataManager.CacheKey.ObjCacheKey -> {
            objCacheMap[key]
        }
        is CacheDataManager.CacheKey.UiStateCacheKey -> {
            uiStateCacheMap[key]
        }
    }
}
