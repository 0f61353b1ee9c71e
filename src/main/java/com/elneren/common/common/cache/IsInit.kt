/*
 * True only when the map for the key's type holds a non-null value, so cleared or null-stored keys
 * read as uninitialized.
 */
package com.elneren.common.common.cache

internal suspend fun CacheDataManager.isInit(key: CacheDataManager.CacheKey): Boolean {
    return when (key) {
        is CacheDataManager.CacheKey.ListCacheKey -> listCacheMap[key]
        is CacheDataManager.CacheKey.ObjCacheKey -> objCacheMap[key]
        is CacheDataManager.CacheKey.UiStateCacheKey -> uiStateCacheMap[key]
    } != null
}
