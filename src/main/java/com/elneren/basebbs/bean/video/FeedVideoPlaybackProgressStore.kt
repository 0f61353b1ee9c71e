/*
 * Records the last position and duration per video key, keeping at most 100 entries.
 * replaceActiveVideoKeys sets an optional key filter and prunes stored progress, after which
 * updateProgress drops other keys.
 */
package com.elneren.basebbs.bean.video

/**
 * Keeps the latest playback progress for recently-browsed feed videos.
 */
object FeedVideoPlaybackProgressStore {
    private const val MAX_CACHE_SIZE = 100

    private val progressMap = linkedMapOf<String, PlaybackProgress>()
    private val activeVideoKeys = linkedSetOf<String>()

    @JvmStatic
    @Synchronized
    fun getProgress(videoKey: String?): Int {
        return getPlaybackProgress(videoKey)?.position ?: 0
    }

    @JvmStatic
    @Synchronized
    fun getPlaybackProgress(videoKey: String?): PlaybackProgress? {
        if (videoKey.isNullOrBlank()) return null
        return progressMap[videoKey]
    }

    @JvmStatic
    @Synchronized
    fun updateProgress(videoKey: String?, progress: Int, duration: Int = 0) {
        if (videoKey.isNullOrBlank()) return
        // An empty active set disables filtering, so any key is accepted.
        if (activeVideoKeys.isNotEmpty() && videoKey !in activeVideoKeys) return

        // With duration 10000, progress 9999 counts as finished and deletes the entry.
        if (duration > 0 && progress >= duration - 1) {
            progressMap.remove(videoKey)
            return
        }

        if (progress <= 0) return

        val normalizedDuration = when {
            // A zero duration keeps the duration already stored for the key.
            duration > 0 -> duration
            else -> progressMap[videoKey]?.duration ?: 0
        }

        // Overwriting a key keeps its original insertion slot, so trimming evicts by first
        // insertion, not latest update.
        progressMap[videoKey] = PlaybackProgress(position = progress, duration = normalizedDuration)
        trimCache()
    }

    @JvmStatic
    @Synchronized
    fun clearProgress(videoKey: String?) {
        if (videoKey.isNullOrBlank()) return
        progressMap.remove(videoKey)
    }

    @JvmStatic
    @Synchronized
    fun replaceActiveVideoKeys(keys: Collection<String>) {
        activeVideoKeys.clear()
        activeVideoKeys.addAll(keys.filterNot { it.isBlank() })
        // An empty collection clears all progress and turns filtering off.
        progressMap.keys.retainAll(activeVideoKeys)
    }

    private fun trimCache() {
        while (progressMap.size > MAX_CACHE_SIZE) {
            val oldestItemKey = progressMap.keys.firstOrNull() ?: return
            progressMap.remove(oldestItemKey)
        }
    }

    data class PlaybackProgress(
        val position: Int,
        val duration: Int
    )
}
