/*
 * Measures and clears the app's caches under the AppCacheManager contract. clearCache runs on the
 * IO dispatcher and empties, in order, the three live-photo caches, the storage and
 * cache-directory files, the image loader cache and the "tabinfo" preferences. getCacheSize walks
 * the directories from CacheDirUtils, adds up their sizes and logs each size through logCacheInfo.
 * As a Hilt singleton, the class holds only the application context and keeps no other state.
 */
package com.elneren.xiaoheihe.storage

import android.content.Context
import android.text.format.Formatter
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import com.elneren.common.common.storage.AppCacheManager
import com.elneren.hbcommon.utils.FileUtils
import com.elneren.hbimage.ImageLoader
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.mediaselector.lib.livephoto.LivePhotoPreviewCache
import com.elneren.mediaselector.lib.livephoto.LivePhotoProbeCache
import com.elneren.mediaselector.lib.livephoto.LivePhotoSelectionLimitValidator
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.utils.CacheDirUtils
import com.elneren.xiaoheihe.utils.StorageUtils
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class IxriLinAppCacheManager @Inject constructor(@ApplicationContext private val context: Context) : AppCacheManager {
    /**
     * A new array is built on each call, and the same names are passed to FileUtils.getDirSize for
     * every directory measured.
     */
    private fun cacheFileNames() =
        arrayOf("user.xml", "enterflag.xml", "webPack.xml", "debug_info.xml", "web_link.html")

    private fun clearLivePhotoCaches() {
        LivePhotoPreviewCache.clearCache()
        LivePhotoSelectionLimitValidator.clearCache()
        LivePhotoProbeCache.invalidate()
    }

    override suspend fun clearCache() {
        // withContext suspends the caller until every step below has finished on the IO pool, so
        // file deletion does not run on the calling thread.
        withContext(Dispatchers.IO) {
            clearLivePhotoCaches()
            StorageUtils.clearCache(context)
            CacheDirUtils.deleteCacheFiles(context)
            ImageLoader.clearCache()
            // The preferences are reached through the application singleton, not the injected
            // context. clear() empties the whole tabinfo file, and the androidx edit helper
            // applies the change without committing synchronously.
            IxriLinApplication.getInstance().getSharedPreferences("tabinfo", Context.MODE_PRIVATE).edit {
                clear()
            }
        }
    }

    override fun getCacheSize(): Long {
        // Null or missing directories add 0L. For example, dirs of 3 MB and 1 MB plus one absent
        // dir sum to 4 MB.
        return CacheDirUtils.getCacheDirs(context).sumOf { file ->
            if (file?.exists() == true) {
                FileUtils.getDirSize(file, cacheFileNames()).also {
                    logCacheInfo(file, "cachesize:${Formatter.formatFileSize(context, it)}")
                }
            } else {
                0L
            }
        }
    }

    // Tags the log line with whether the directory lies in app-private or shared storage
    private fun logCacheInfo(file: File, info: String) {
        var cacheName = file.name + "||"
        // A path under neither prefix keeps only the "||" suffix, so a dir named cache logs as
        // "cache||||cachesize:…".
        if (file.absolutePath.startsWith("/data/data/")) {
            cacheName += "inernal"
        } else if (file.absolutePath.startsWith("/storage/")) {
            cacheName += "exernal"
        }

        HBLog.info("cachememeory", "$cacheName||$info")
    }
}
