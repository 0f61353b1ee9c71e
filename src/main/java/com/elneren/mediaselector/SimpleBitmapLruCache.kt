package com.elneren.mediaselector

import android.graphics.Bitmap

import androidx.annotation.VisibleForTesting

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SimpleBitmapLruCache(private val totalCacheSize: Int) {
    private val mutex = Mutex()
    private val cache = ByteSizeCache(totalCacheSize)

    suspend fun get(key: Long): Bitmap? = mutex.withLock {
        cache[key]
    }

    /** For a caller that must not suspend: reads without the mutex, under LruCache's own lock. */
    fun getSync(key: Long): Bitmap? = cache[key]

    /**
     * The mutex makes the lookup and the replacement one step, so concurrent puts for one key
     * cannot interleave.
     */
    suspend fun put(key: Long, value: Bitmap): Bitmap? = mutex.withLock {
        val originalValue = cache[key]
        if (originalValue != null) {
            // Keep whichever of the cached and the new bitmap is larger
            val previousValue = if (originalValue.byteCount < value.byteCount) {
                cache.put(key, value)
            } else {
                cache.put(key, originalValue)
            }
            // The replaced entry goes back to the caller; when the key was absent, the plain put
            // below runs instead.
            if (previousValue != null) {
                return@withLock previousValue
            }
        }
        return@withLock cache.put(key, value)
    }

    @VisibleForTesting
    fun peek(key: Long): Bitmap? {
        return cache[key]
    }
}
