package com.elneren.commentimagepainter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * A blurred copy of [bitmap], [height] px tall and as wide, tinted with [color]: the image is
 * shrunk by [scale] (then by 8) and drawn back up with filtering. Null when a size is empty.
 */
fun blurBitmap(bitmap: Bitmap, context: Context, color: Int, height: Int, scale: Float): Bitmap? {
    if (bitmap.width <= 0 || height <= 0) return null
    val small = Bitmap.createScaledBitmap(
        bitmap,
        (bitmap.width * scale / 8).toInt().coerceAtLeast(1),
        (bitmap.height * scale / 8).toInt().coerceAtLeast(1),
        true,
    )
    val result = Bitmap.createScaledBitmap(small, bitmap.width, height, true).copy(Bitmap.Config.ARGB_8888, true)
    Canvas(result).drawColor(color)
    return result
}
