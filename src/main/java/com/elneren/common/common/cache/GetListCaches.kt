/*
 * Returns the in-memory list for list keys; every other key type gives null.
 */
package com.elneren.common.common.cache

internal suspend fun CacheDataManager.getListCaches(key: CacheDataManager.CacheKey): List<Any>? {
    return when (key) {
        is CacheDataManager.CacheKey.ListCacheKey -> {
            listCacheMap[key]
        }
        else -> null
    }
}
