/*
 * Turns a downloaded GIF into a set of PNG frame files plus a metadata file, so a widget can play
 * a sampled copy of the animation. The work runs on the IO dispatcher. A hashed per-GIF directory
 * under the cache holds the frames. A directory that has both frames and metadata is reused as it
 * stands. Otherwise the GIF is decoded, evenly sampled, scaled, and written frame by frame, and
 * the metadata is written only after all frames are saved. Frame durations are read back from the
 * metadata, padded to match the number of frame files.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elneren.xiaoheihe.utils.HashUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable

object WidgetGifCacheService {
    private const val FRAMES_DIR = "app_widget/gif/frames"
    private const val DEFAULT_FRAME_DURATION = 1000

    /**
     * Uses the external cache when it is available and falls back to the internal cache directory
     * otherwise.
     */
    private fun Context.getFramesDir(): File {
        val base = externalCacheDir ?: cacheDir
        return File(base, FRAMES_DIR)
    }

    private fun File.isPngFile(): Boolean = this.isFile && this.extension.equals("png", ignoreCase = true)

    /**
     * 按 maxFrames 采样缓存 GIF 帧到磁盘，返回帧文件列表、第一帧 Bitmap 与各帧时长（若无法处理则返回 null）
     */
    suspend fun cacheGifFrames(
        context: Context,
        url: String,
        cacheKey: String,
        transformKey: String,
        targetWidth: Int,
        targetHeight: Int,
        maxFrames: Int = 60
    ): GifCacheResult? = withContext(Dispatchers.IO) {
        val sourceFile = WidgetImageLoader.downloadOriginalFile(context, url, cacheKey) ?: return@withContext null
        // The URL, cache key and transform key are all hashed into the directory name, so the same
        // GIF with a different transform gets its own frame set.
        val baseId = "${cacheKey}_${url}_${transformKey}"
        val cacheDir = File(context.getFramesDir(), HashUtils.hash(baseId))
        val metaFile = File(cacheDir, "metadata.txt").takeIf { it.exists() }
        // The zero-padded frame names make sorting by name match the order in which frames were
        // written.
        val existingFrames = cacheDir.takeIf { it.exists() }
            ?.listFiles { file -> file.isPngFile() }
            ?.sortedWith(compareBy { it.name })
            .orEmpty()
        // A non-empty frames directory with metadata counts as a cache hit, so nothing is decoded again.
        if (existingFrames.isNotEmpty() && metaFile != null) {
            val first = BitmapFactory.decodeFile(existingFrames.first().absolutePath) ?: return@withContext null
            val durations = loadFrameDurations(metaFile, existingFrames.size)
            return@withContext GifCacheResult(sourceFile, existingFrames, first, metaFile, durations)
        }
        // Frames without a metadata file are treated as an unfinished run and are deleted before
        // decoding again.
        if (existingFrames.isNotEmpty()) {
            cacheDir.deleteRecursively()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val gifDrawable = GifDrawable(sourceFile)
        try {
            val frameCount = gifDrawable.getNumberOfFrames()
            if (frameCount <= 0) return@withContext null
            // For example, maxFrames 0 gives 1, and maxFrames 60 on a 24-frame GIF gives 24.
            val sampleCount = maxFrames.coerceAtLeast(1).coerceAtMost(frameCount)
            val indices = computeSampleIndices(frameCount, sampleCount)
            val frameFiles = mutableListOf<File>()
            val durations = mutableListOf<Int>()
            var firstBitmap: Bitmap? = null
            // A frame that cannot be fetched is skipped, but outputIndex still advances, so file
            // numbers can have gaps. Durations are added only for saved frames, so the two lists
            // stay aligned.
            indices.forEachIndexed { outputIndex, frameIndex ->
                val frameBitmap = gifDrawable.seekToFrameAndGet(frameIndex) ?: return@forEachIndexed
                // A non-positive target size keeps the source size on that axis only, so the
                // aspect ratio is not kept when just one side is set.
                val scaledWidth = if (targetWidth > 0) targetWidth else frameBitmap.width
                val scaledHeight = if (targetHeight > 0) targetHeight else frameBitmap.height
                val resized = if (frameBitmap.width != scaledWidth || frameBitmap.height != scaledHeight) {
                    Bitmap.createScaledBitmap(frameBitmap, scaledWidth, scaledHeight, true)
                } else {
                    frameBitmap
                }
                if (firstBitmap == null) firstBitmap = resized
                val frameFile = File(cacheDir, "frame_${outputIndex.toString().padStart(3, '0')}.png")
                saveFrame(frameFile, resized)
                frameFiles.add(frameFile)
                durations += gifDrawable.getFrameDuration(frameIndex)
            }
            if (frameFiles.isEmpty() || firstBitmap == null) {
                return@withContext null
            }
            val metadataText = buildString {
                appendLine("url=$url")
                appendLine("transformKey=$transformKey")
                appendLine("width=$targetWidth")
                appendLine("height=$targetHeight")
                appendLine("frameCount=${frameFiles.size}")
                appendLine("durations=${durations.joinToString(",")}")
            }
            // The metadata is written last, so its presence is what marks the frame set as
            // complete for the cache-hit check.
            val metadataFileSaved = File(cacheDir, "metadata.txt").also { it.writeText(metadataText) }
            return@withContext GifCacheResult(sourceFile, frameFiles, firstBitmap!!, metadataFileSaved, durations)
        } finally {
            // Releases the decoder's native frame buffer even on an early return.
            gifDrawable.recycle()
        }
    }

    // 在 [0, total - 1] 区间内均匀取 desiredCount 个帧下标
    private fun computeSampleIndices(total: Int, desiredCount: Int): List<Int> {
        if (desiredCount <= 1 || total <= 1) return listOf(0)
        return (0 until desiredCount).map { i -> (i.toFloat() * (total - 1) / (desiredCount - 1)).toInt() }.distinct()
    }

    /**
     * Non-numeric or non-positive entries are dropped. Missing entries repeat the last parsed
     * value, so "100,200" for 4 frames gives 100, 200, 200, 200. With no usable values, every
     * frame gets DEFAULT_FRAME_DURATION.
     */
    private fun loadFrameDurations(metadataFile: File?, frameCount: Int): List<Int> {
        if (frameCount <= 0) return emptyList()
        val parsed = metadataFile
            ?.takeIf { it.exists() }
            ?.readLines()
            ?.firstOrNull { line -> line.startsWith("durations=") }
            ?.substringAfter("durations=", "")
            ?.split(",")
            ?.mapNotNull { part -> part.trim().toIntOrNull()?.takeIf { value -> value > 0 } }
            ?: emptyList()
        return if (parsed.isEmpty()) {
            List(frameCount) { DEFAULT_FRAME_DURATION }
        } else {
            List(frameCount) { idx -> parsed.getOrElse(idx) { parsed.last() } }
        }
    }

    private fun saveFrame(target: File, bitmap: Bitmap) {
        target.parentFile?.takeIf { !it.exists() }?.mkdirs()
        target.outputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
        }
    }
}
