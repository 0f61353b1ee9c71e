package com.elneren.xiaoheihe.feature.appwidget.data.image

import android.graphics.Bitmap
import java.io.File

/**
 * A widget image cached on disk: [cacheFile] the rendered still (also the frame shown when a GIF
 * gives none), [frames] a GIF's frame files with their [durations] in ms.
 */
data class WidgetImage(
    val key: String,
    val cacheFile: File,
    val bitmap: Bitmap?,
    val frames: List<File> = emptyList(),
    val gifFile: File? = null,
    val durations: List<Int> = emptyList(),
) {
    val fallbackFrame: File get() = cacheFile
}
