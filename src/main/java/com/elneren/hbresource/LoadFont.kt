/*
 * Returns a font's typeface from FontProvider's cache when present, otherwise loads it via
 * FontProvider's stored app context.
 */
package com.elneren.hbresource

import android.graphics.Typeface

suspend fun loadFont(font: String): Typeface? {
    val cache = FontProvider.fontCache
    val fontKey = FontProvider.Font.fromName(font)
    val loaded = cache.get(fontKey)
    if (loaded != null) {
        return loaded
    }
    return FontProvider.loadTypeface(FontProvider.appContext, font)
}
