/*
 * Downloads widget images into an app_widget/images cache folder and decodes them into ImageAsset
 * values. downloadOriginalFile suspends until an Rx download, named by PrefixedFileNameProvider,
 * reports back through FileDownloadObserver. loadImageAsset then decodes that file on the IO
 * dispatcher. A missing URL, a failed download or an undecodable file gives null rather than an
 * exception.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import com.elneren.xiaoheihe.utils.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal object WidgetImageLoader {
    // Prefers the external cache, falls back to the internal one when it is unavailable.
    private fun getImageCacheDir(context: Context): File {
        return File(context.getExternalCacheDir() ?: context.cacheDir, "app_widget/images")
    }

    @SuppressLint("CheckResult")
    suspend fun downloadOriginalFile(context: Context, url: String?, namePrefix: String): File? {
        // Null or blank URLs return null before any download is started.
        if (url.isNullOrBlank()) return null

        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                ImageLoader.downloadImage(
                    getImageCacheDir(context).absolutePath,
                    PrefixedFileNameProvider(namePrefix),
                    url,
                ).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(FileDownloadObserver(continuation))
            }
        }
    }

    suspend fun loadImageAsset(context: Context, url: String?, namePrefix: String): ImageAsset? {
        // Only null is rejected here; a blank URL is rejected inside downloadOriginalFile.
        val safeUrl = url ?: return null
        val originalFile = downloadOriginalFile(context, safeUrl, namePrefix) ?: return null

        return withContext(Dispatchers.IO) {
            // A file that BitmapFactory cannot decode yields null instead of an ImageAsset.
            val originalBitmap = BitmapFactory.decodeFile(originalFile.absolutePath) ?: return@withContext null

            ImageAsset(
                url = safeUrl,
                originalFile = originalFile,
                originalBitmap = originalBitmap,
            )
        }
    }
}
