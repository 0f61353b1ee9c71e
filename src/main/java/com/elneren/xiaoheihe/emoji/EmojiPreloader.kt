/*
 * Decodes emoji image files into bitmaps and stores them in a shared memory cache. The work runs
 * on an IO dispatcher inside an app-wide scope. There are two ways in: a preload for a given asset
 * list, and a one-time warmup that asks the catalog repository for one group's assets. Both go
 * through decodeAndCache. It uses a concurrent set keyed by emoji code to drop concurrent
 * duplicates, then skips codes already cached and files that don't exist.
 */
package com.elneren.xiaoheihe.emoji

import android.graphics.BitmapFactory
import com.elneren.common.common.di.coroutine.AppScope
import com.elneren.common.common.di.coroutine.Dispatcher
import com.elneren.common.common.di.coroutine.IxrilinDispatchers
import com.elneren.data.emoji.EmojiAsset
import com.elneren.data.emoji.EmojiCatalogRepository
import com.elneren.data.emoji.EmojiMemoryCache
import com.elneren.ixrilin.hblog.HBLog
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class EmojiPreloader @Inject constructor(
    private val catalogRepository: com.elneren.data.emoji.EmojiCatalogRepository,
    private val emojiMemoryCache: com.elneren.data.emoji.EmojiMemoryCache,
    @AppScope private val appScope: CoroutineScope,
    @Dispatcher(IxrilinDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Set once by the first scheduleWarmupIfNeeded call. Later calls return without launching
     * anything, even with a different group code or after a failed warmup.
     */
    private val warmupStarted = AtomicBoolean(false)

    // Codes currently being decoded, so the same emoji is not decoded twice at once.
    private val inFlightGroupCodes = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * Returns at once; the assets are decoded one after another inside a single launched
     * coroutine.
     */
    fun schedulePreload(assets: List<com.elneren.data.emoji.EmojiAsset>) {
        appScope.launch(ioDispatcher) {
            assets.forEach { decodeAndCache(it) }
        }
    }

    fun scheduleWarmupIfNeeded(groupCode: String = defaultGroupCode) {
        if (!warmupStarted.compareAndSet(false, true)) return
        appScope.launch(ioDispatcher) {
            runCatching {
                val assets = catalogRepository.assetsFor(groupCode)
                assets.forEach { asset -> decodeAndCache(asset) }
            }.onFailure { throwable ->
                HBLog.warn("[EmojiPreloader] warmup failed", throwable)
            }
        }
    }

    private fun decodeAndCache(asset: com.elneren.data.emoji.EmojiAsset) {
        val emoticonCode = asset.entry.code
        // add returns false while another coroutine holds this code, so this call skips it rather
        // than waiting.
        if (!inFlightGroupCodes.add(emoticonCode)) return
        try {
            if (emojiMemoryCache.get(emoticonCode) != null) return
            val sourceFile = File(asset.localPath)
            if (!sourceFile.exists()) return
            // A thrown decode error and a file BitmapFactory can't read both give null, so nothing
            // is cached for this code.
            val bitmap = runCatching { BitmapFactory.decodeFile(sourceFile.absolutePath) }.getOrNull()
            if (bitmap != null) {
                emojiMemoryCache.put(emoticonCode, bitmap)
            }
        } finally {
            // Runs on every early return too, so a later call can decode the code again.
            inFlightGroupCodes.remove(emoticonCode)
        }
    }

    private companion object {
        const val defaultGroupCode = "cube"
    }
}
