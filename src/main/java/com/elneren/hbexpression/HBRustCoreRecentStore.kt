/*
 * Adapts the emoticon driver to RecentEmoticonStore. Recent keys come from the recentPadded list
 * in the driver's packs state, either as the current value or as a mapped flow. Recording is
 * passed straight to the driver, and path lookup checks the stored path before using the driver's
 * fallback.
 */
package com.elneren.hbexpression

import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Rust-backed store for recent emoticons using HBRustCoreEmoticonDriver.
 */
class HBRustCoreRecentStore(
    private val driver: HBRustCoreEmoticonDriver,
) : RecentEmoticonStore {

    override fun getRecentKeys(): List<String> =
        driver.packsState().value.recentPadded

    override fun recentPaddedKeysFlow(): Flow<List<String>> =
        driver.packsState().map { it.recentPadded }

    override fun record(key: String) {
        driver.recordRecent(key)
    }

    override fun resolvePath(key: String): String? {
        val storedPath = driver.storedPath(key) ?: return null
        // Any stored path starting with "http" counts as remote and is returned without a file
        // check.
        val isUrl = storedPath.startsWith("http")
        // Local paths whose file is gone are resolved again by the driver.
        return if (isUrl || File(storedPath).exists()) {
            storedPath
        } else {
            driver.fallbackPath(key)
        }
    }
}
