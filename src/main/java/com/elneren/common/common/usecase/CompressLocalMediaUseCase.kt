/*
 * Compresses a LocalMedia, reusing earlier results stored by path in an instance-level cache.
 * compress returns media already marked compressed as is, copies a cached compressed result onto
 * the passed media, or else runs the engine on the injected dispatcher and caches what it returns.
 */
package com.elneren.common.common.usecase

import android.content.Context
import android.util.ArrayMap
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.mediaselector.lib.entity.LocalMedia
import com.elneren.mediaselector.utils.HBCompressEngine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompressLocalMediaUseCase(
    private val compressEngine: HBCompressEngine = HBCompressEngine(),
    private val compressCache: ArrayMap<String, LocalMedia?> = ArrayMap(),
    private val compressWorkDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LocalMediaUseCase {
    suspend fun compress(
        context: Context,
        media: LocalMedia,
        isOriginal: Boolean,
    ): LocalMedia? {
        if (media.isCompressed && !media.compressPath.isNullOrEmpty()) {
            return media
        }
        val cached = compressCache[media.path]
        // A cached entry can be an uncompressed original stored after a failure, so only a
        // compressed entry short-circuits and other entries lead to another attempt.
        if (cached?.isCompressed == true && !cached.compressPath.isNullOrEmpty()) {
            // Already compressed, just apply the result and return
            media.isCompressed = true
            media.compressPath = cached.compressPath
            media.size = cached.size
            return media
        }
        // Failures are logged and fall back to the original media
        val result = withContext(compressWorkDispatcher) {
            // Any thrown error yields the input media unchanged instead of propagating.
            runCatching {
                compressEngine.compress(context, media, isOriginal)
            }.onFailure { e ->
                HBLog.warn("[compressMedia] compress media failed", e)
            }.getOrDefault(media)
        }
        // Media without a path is never cached.
        media.path?.let { compressCache[it] = result }
        return result
    }
}
