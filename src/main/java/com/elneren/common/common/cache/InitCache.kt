/*
 * Loads every key concurrently with loadInitEntry, waits for all loads, then writes the results
 * into the map that matches each key type.
 */
package com.elneren.common.common.cache

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.elneren.common.common.arch.CommonBaseUiState

internal suspend fun CacheDataManager.initCache(
    keys: Map<CacheDataManager.CacheKey, Class<*>>,
) {
    coroutineScope {
        keys
            .map { key ->
                async {
                    loadInitEntry(key = key)
                }
            }
            .awaitAll()
    }
        .filterNotNull()
        .forEach {
            // Failed loads arrive as null and are dropped, leaving that slot untouched; a value of
            // the wrong type is stored as null through as?.
            when (val cacheKey = it.second) {
                is CacheDataManager.CacheKey.ListCacheKey -> {
                    listCacheMap[cacheKey] = it.first as? List<Any>
                }
                is CacheDataManager.CacheKey.ObjCacheKey -> {
                    objCacheMap[cacheKey] = it.first
                }
                is CacheDataManager.CacheKey.UiStateCacheKey -> {
                    uiStateCacheMap[cacheKey] = it.first as? CommonBaseUiState
                }
            }
        }
}
