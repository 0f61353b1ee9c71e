/*
 * Caches whether a media item is a live photo. probe answers from the map when it can; otherwise
 * it runs LivePhotoDetector on an IO coroutine, stores the result, marks the media and calls back
 * on the main thread. invalidate bumps a version, cancels running probes and clears the map under
 * the same lock that guards each store, so late probes cannot refill it.
 */
package com.elneren.mediaselector.lib.livephoto

import android.content.Context
import android.net.Uri
import com.elneren.mediaselector.lib.config.MediaPathUtils
import com.elneren.mediaselector.lib.entity.LocalMedia
import com.elneren.mediaselector.lib.livephoto.LivePhotoDetector
import com.elneren.hblivephoto.internal.model.LivePhotoInput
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

internal object LivePhotoProbeCache {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Entries are written only by probes whose captured version still matched when they stored.
     */
    private val probeResults = ConcurrentHashMap<String, Boolean>()
    private val cacheVersion = AtomicInteger()

    @JvmStatic
    fun getCachedProbe(media: LocalMedia): Boolean? {
        val key = buildKey(media) ?: return null
        return probeResults[key]
    }

    @JvmStatic
    fun probe(
        context: Context,
        media: LocalMedia,
        callback: (Boolean) -> Unit
    ) {
        // Without a key nothing is probed and the media is left unmarked; the callback gets false
        // at once on the calling thread.
        val key = buildKey(media) ?: run {
            callback(false)
            return
        }
        val cached = probeResults[key]
        if (cached != null) {
            media.setLivePhoto(cached)
            callback(cached)
            return
        }

        val taskCacheVersion = cacheVersion.get()
        scope.launch {
            // A detector exception counts as not a live photo, and that false is cached like a
            // real result.
            val isLivePhoto = runCatching {
                LivePhotoDetector.probe(context.applicationContext, createSource(media)).isLivePhoto
            }.getOrDefault(false)
            // Results of probes started before the last invalidate() are discarded
            synchronized(LivePhotoProbeCache) {
                // isActive also drops probes that invalidate cancelled after detection had
                // finished.
                if (taskCacheVersion != cacheVersion.get() || !isActive) {
                    return@launch
                }
                probeResults[key] = isLivePhoto
            }
            media.setLivePhoto(isLivePhoto)
            withContext(Dispatchers.Main) {
                callback(isLivePhoto)
            }
        }
    }

    @JvmStatic
    fun invalidate() {
        synchronized(this) {
            // The bump happens inside the lock, so a finished probe waiting to store sees the
            // mismatch.
            cacheVersion.incrementAndGet()
            scope.coroutineContext.cancelChildren()
            probeResults.clear()
        }
    }

    private fun buildKey(media: LocalMedia): String? {
        val path = media.sourcePath.takeUnless { it.isNullOrBlank() } ?: media.path
        // Blank sourcePath, path "/a.jpg", size 2048 and modifiedTime 17 give "/a.jpg#2048#17"; a
        // changed size or time means a fresh probe.
        return path?.let { "$it#${media.size}#${media.modifiedTime}" }
    }

    private fun createSource(media: LocalMedia): LivePhotoInput {
        val path = media.sourcePath.takeUnless { it.isNullOrBlank() } ?: media.path
        // Media URIs become a UriInput carrying name and MIME type; anything else is read as a
        // file path.
        return if (MediaPathUtils.isMediaUri(path)) {
            LivePhotoInput.UriInput(Uri.parse(path), media.fileName, media.mimeType)
        } else {
            LivePhotoInput.FileInput(File(path), media.mimeType)
        }
    }
}
