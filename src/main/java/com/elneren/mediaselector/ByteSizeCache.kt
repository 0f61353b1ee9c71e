/*
 * LRU cache of bitmaps keyed by Long, where maxSize counts bitmap bytes rather than entries.
 */
package com.elneren.mediaselector

import android.graphics.Bitmap
import android.util.LruCache

internal class ByteSizeCache(maxSize: Int) : LruCache<Long, Bitmap>(maxSize) {
    override fun sizeOf(key: Long?, value: Bitmap?): Int {
        return value?.byteCount ?: 0
    }
}
