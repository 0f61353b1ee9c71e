/*
 * Caches one bitmap per video key in a cache bounded by 24 * 1024 size units, which sizeOf counts
 * as kilobytes. Every public call synchronizes on the object, and blank keys or recycled bitmaps
 * are ignored.
 */
package com.elneren.basebbs.bean.video

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Stores the latest frame for each feed video key in a size-bounded LRU cache.
 */
object FeedVideoPlaybackFrameStore {
    private const val MAX_CACHE_SIZE_KB = 24 * 1024

    private val frameCache = object : LruCache<String, Bitmap>(MAX_CACHE_SIZE_KB) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            // A 1920x1080 ARGB_8888 frame (8,294,400 bytes) counts as 8100, and a bitmap under 1
            // KB counts as 0.
            return value.byteCount / 1024
        }
    }

    @JvmStatic
    @Synchronized
    fun getFrame(videoKey: String?): Bitmap? {
        if (videoKey.isNullOrBlank()) return null
        // A bitmap recycled elsewhere reads as a miss but stays cached until evicted or cleared.
        return frameCache.get(videoKey)?.takeIf { !it.isRecycled }
    }

    @JvmStatic
    @Synchronized
    fun updateFrame(videoKey: String?, frame: Bitmap?) {
        if (videoKey.isNullOrBlank()) return
        if (frame == null || frame.isRecycled) return
        frameCache.put(videoKey, frame)
    }

    @JvmStatic
    @Synchronized
    fun clearFrame(videoKey: String?) {
        if (videoKey.isNullOrBlank()) return
        frameCache.remove(videoKey)
    }

    @JvmStatic
    @Synchronized
    fun clearAll() {
        frameCache.evictAll()
    }
}
