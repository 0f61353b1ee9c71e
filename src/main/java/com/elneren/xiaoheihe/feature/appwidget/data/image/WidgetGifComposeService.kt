/*
 * Merges a background and a foreground frame sequence into one layered sequence of PNG files in a
 * per-key cache directory, and returns it as a WidgetImage. cacheMergedGif runs on the IO
 * dispatcher. It reuses a directory that already holds frame PNGs and a preview. Otherwise it
 * decodes matched source frames, overlays them and writes each result, then records keys, count
 * and durations in metadata. scaleIndex lines the shorter sequence up with the longer one, and
 * parseDurations restores durations on a cache hit.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.compose.runtime.internal.StabilityInferred
import com.elneren.xiaoheihe.utils.HashUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 1)
internal object WidgetGifComposeService {
    private const val cacheDirName = "app_widget/gif/compose"
    /**
     * Fallback duration for any frame whose source or metadata gives none.
     */
    private const val defaultFrameDuration = 120

    suspend fun cacheMergedGif(
        context: Context,
        cacheKey: String,
        backgroundGif: WidgetImage,
        foregroundGif: WidgetImage,
    ): WidgetImage? = withContext(Dispatchers.IO) {
        val bgFrames = backgroundGif.frames
        val fgFrames = foregroundGif.frames
        if (bgFrames.isEmpty() || fgFrames.isEmpty()) return@withContext null

        // Hashing the caller key together with both source keys means a change in either source
        // gets a new directory.
        val outputKey = "${cacheKey}_${backgroundGif.key}_${foregroundGif.key}"
        val outputDir = File(resolveCacheDir(context), HashUtils.hash(outputKey))
        val previewFile = File(outputDir, "preview.png")
        val metadataFile = File(outputDir, "metadata.txt")
        // The zero-padded frame names make name order match frame order.
        val cachedFrames = outputDir
            .takeIf { it.exists() }
            ?.listFiles { file ->
                file.isFile &&
                    file.extension.endsWith("png", ignoreCase = true) &&
                    file.name != previewFile.name
            }
            ?.sortedBy { it.name }
            .orEmpty()

        // A hit needs both frames and a preview. If the preview fails to decode, the result is
        // null and nothing is rebuilt.
        if (cachedFrames.isNotEmpty() && previewFile.exists()) {
            val preview = BitmapFactory.decodeFile(previewFile.absolutePath) ?: return@withContext null
            return@withContext WidgetImage(
                key = "${backgroundGif.key}|${foregroundGif.key}",
                cacheFile = previewFile,
                bitmap = preview,
                frames = cachedFrames,
                null,
                durations = parseDurations(
                    file = metadataFile,
                    count = cachedFrames.size,
                ),
            )
        }

        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        // The longer source sets the length. For example, 10 background frames and 4 foreground
        // frames give 10 merged frames.
        val frameCount = maxOf(bgFrames.size, fgFrames.size)
        val outputFiles = mutableListOf<File>()
        val durations = mutableListOf<Int>()
        var firstBitmap: Bitmap? = null

        // A frame whose source fails to decode is skipped, so outputFiles and durations always
        // grow together.
        repeat(frameCount) { index ->
            val bgIndex = scaleIndex(index, frameCount, bgFrames.size)
            val fgIndex = scaleIndex(index, frameCount, fgFrames.size)
            val bg = BitmapFactory.decodeFile(bgFrames[bgIndex].absolutePath) ?: return@repeat
            val fg = BitmapFactory.decodeFile(fgFrames[fgIndex].absolutePath) ?: return@repeat
            val merged = overlayBitmaps(bg, fg)
            if (firstBitmap == null) {
                firstBitmap = merged
                writePng(previewFile, merged)
            }
            val outputFile = File(outputDir, "frame_${index.toString().padStart(3, '0')}.png")
            writePng(outputFile, merged)
            outputFiles += outputFile
            // Each merged frame lasts as long as the slower of its two source frames.
            durations += maxOf(
                backgroundGif.durations.getOrElse(bgIndex) { defaultFrameDuration },
                foregroundGif.durations.getOrElse(fgIndex) { defaultFrameDuration },
            )
        }

        // Null when no frame at all decoded.
        val preview = firstBitmap ?: return@withContext null
        if (outputFiles.isEmpty()) return@withContext null
        metadataFile.writeText(
            buildString {
                appendLine("background=${backgroundGif.key}")
                appendLine("foreground=${foregroundGif.key}")
                appendLine("frameCount=${outputFiles.size}")
                appendLine("durations=${durations.joinToString(",")}")
            },
        )

        WidgetImage(
            key = "${backgroundGif.key}|${foregroundGif.key}",
            cacheFile = previewFile,
            bitmap = preview,
            frames = outputFiles,
            null,
            durations = durations,
        )
    }

    private fun overlayBitmaps(
        base: Bitmap,
        overlay: Bitmap,
    ): Bitmap {
        // The canvas takes the larger width and height. Both bitmaps are drawn from the top-left
        // corner with the overlay on top, so uncovered areas stay transparent.
        val result = Bitmap.createBitmap(
            maxOf(base.width, overlay.width),
            maxOf(base.height, overlay.height),
            Bitmap.Config.ARGB_8888,
        )
        Canvas(result).apply {
            drawBitmap(base, 0f, 0f, null)
            drawBitmap(overlay, 0f, 0f, null)
        }
        return result
    }

    private fun resolveCacheDir(context: Context): File {
        // Prefers external cache storage and uses internal cache when that is null.
        val root = context.externalCacheDir ?: context.cacheDir
        return File(root, cacheDirName)
    }

    // Maps an output frame index proportionally onto a source sequence of another length.
    private fun scaleIndex(
        index: Int,
        frameCount: Int,
        sourceCount: Int,
    ): Int {
        // Spreads indices evenly with the ends aligned. With frameCount 10 and sourceCount 4,
        // index 5 gives 15/9 = 1.67, which truncates to 1, and index 9 gives 3.
        if (sourceCount <= 1 || frameCount <= 1) return 0
        return ((index.toFloat() * (sourceCount - 1)) / (frameCount - 1)).toInt()
    }

    private fun parseDurations(
        file: File?,
        count: Int,
    ): List<Int> {
        if (count <= 0) return emptyList()
        // Reads only the durations line, keeping positive integers and dropping malformed entries.
        val explicit = file
            ?.takeIf { it.exists() }
            ?.readLines()
            ?.firstOrNull { it.startsWith("durations=") }
            ?.substringAfter("durations=", "")
            ?.split(",")
            ?.mapNotNull { it.trim().toIntOrNull()?.takeIf { value -> value > 0 } }
            .orEmpty()
        if (explicit.isEmpty()) {
            return List(count) { defaultFrameDuration }
        }
        // Pads a short list with its last value, so [100,80] for count 4 becomes [100,80,80,80].
        return List(count) { index -> explicit.getOrElse(index) { explicit.last() } }
    }

    private fun writePng(file: File, bitmap: Bitmap) {
        // Creates the directory when missing. PNG is lossless, so the quality argument is ignored.
        file.parentFile?.takeIf { !it.exists() }?.mkdirs()
        file.outputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.flush()
        }
    }
}
