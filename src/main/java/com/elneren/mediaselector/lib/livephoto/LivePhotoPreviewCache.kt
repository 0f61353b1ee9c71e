/*
 * Finds the motion video inside a live photo and remembers the outcome per media item.
 * prepareVideo answers from resultCache when it can; otherwise it parses the source on an IO scope
 * and hands the video's uri string or file path to the callback on the main thread. An empty
 * cached string records "no video", so repeat calls skip parsing. clearCache raises a version
 * counter, cancels running parses and empties the map under the same lock, so parses started
 * before a clear never write back.
 */
package com.elneren.mediaselector.lib.livephoto

import android.content.Context
import android.net.Uri
import com.elneren.mediaselector.lib.config.MediaPathUtils
import com.elneren.mediaselector.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elneren.hblivephoto.internal.model.LivePhotoInput
import com.elneren.hblivephoto.internal.model.LivePhotoOptions
import com.elneren.mediaselector.lib.livephoto.motionphoto.LivePhotoParser
import com.elneren.hblivephoto.internal.model.ParseResult

object LivePhotoPreviewCache {
    /**
     * SupervisorJob keeps one failed parse from cancelling the others, and lets clearCache cancel
     * children without closing the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val resultCache = ConcurrentHashMap<String, String>()
    /**
     * Each clearCache raises this; a task whose captured value no longer matches discards its
     * result.
     */
    private val cacheVersion = AtomicInteger()

    @JvmStatic
    fun prepareVideo(context: Context, media: LocalMedia, callback: (String?) -> Unit) {
        val cacheKey = cacheKey(media) ?: run {
            callback(null)
            return
        }
        // A cached empty string gives callback(null) at once; a cached path whose file is gone is
        // dropped and parsing runs again.
        resultCache[cacheKey]?.let { cached ->
            val videoPath = cached.takeIf { it.isNotBlank() }?.takeIf(::isValidPath)
            if (cached.isNotBlank() && videoPath == null) {
                resultCache.remove(cacheKey)
            } else {
                // The live-photo flag is only ever raised here, never cleared.
                media.setLivePhoto(!videoPath.isNullOrEmpty() || media.isLivePhoto())
                callback(videoPath)
                return
            }
        }

        val requestVersion = cacheVersion.get()
        scope.launch {
            // Any exception, including cancellation, becomes null here, which is why isActive is
            // checked below.
            val videoPath = runCatching {
                val appContext = context.applicationContext!!
                val snapshot = resolveSource(media)
                val result = LivePhotoParser.parse(
                    appContext,
                    snapshot,
                    LivePhotoOptions(File(appContext.cacheDir, "media_selector_live_photo"))
                )
                (result as? ParseResult.Success)?.livePhoto?.video?.let { request ->
                    request.uri?.toString()
                        ?: request.file?.takeIf(File::exists)?.absolutePath
                }
            }.getOrNull()

            // Drop results of tasks started before the cache was cleared
            synchronized(resultCache) {
                // Checking under the lock clearCache holds means a clear cannot slip between this
                // check and the write.
                if (requestVersion != cacheVersion.get() || !isActive) {
                    return@launch
                }

                // Null is stored as an empty string so the next call does not parse again.
                resultCache[cacheKey] = videoPath.orEmpty()
            }
            media.setLivePhoto(!videoPath.isNullOrEmpty() || media.isLivePhoto())
            withContext(Dispatchers.Main) {
                callback(videoPath)
            }
        }
    }

    private fun resolveSource(media: LocalMedia): LivePhotoInput {
        // A non-blank real path wins; otherwise getPath is used.
        val rawPath = media.getRealPath()?.takeIf(String::isNotBlank) ?: media.getPath()
        // Content strings become a Uri input carrying the file name; any other path is read as a
        // file.
        return if (MediaPathUtils.isContent(rawPath)) {
            LivePhotoInput.Uri(
                Uri.parse(rawPath),
                media.getFileName(),
                media.getMimeType()
            )
        } else {
            LivePhotoInput.File(
                File(rawPath),
                media.getMimeType()
            )
        }
    }

    private fun cacheKey(media: LocalMedia): String? {
        val path = media.getRealPath()?.takeIf(String::isNotBlank) ?: media.getPath()
        if (path == null) {
            return null
        }
        // E.g. "/a.jpg#2048#123"; size and modification time in the key make an edited file at the
        // same path miss the cache.
        return "${path}#${media.getSize()}#${media.getLastModified()}"
    }

    private fun isValidPath(path: String): Boolean {
        // Content strings pass without checking that they still resolve.
        return MediaPathUtils.isContent(path) || File(path).exists()
    }

    @JvmStatic
    fun clearCache() {
        synchronized(resultCache) {
            cacheVersion.incrementAndGet()
            scope.coroutineContext.cancelChildren()
            resultCache.clear()
        }
    }
}
