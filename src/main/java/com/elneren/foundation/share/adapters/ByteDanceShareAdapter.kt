/*
 * Shares images to Douyin through the ByteDance open SDK. share() first rejects non-image content.
 * It then turns each image source into a FileProvider content URI string on the IO dispatcher,
 * writing bitmaps and decoded resources to PNG files in the cache. If no URI is left, the callback
 * gets an error. Otherwise, on the main thread, the URIs are wrapped in a share request, the
 * installed app is checked, and the callback is handed to DouyinShareCallbackHolder just before
 * the request is sent. Each callback error raised here is delivered on the main dispatcher.
 */
package com.elneren.foundation.share.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.elneren.foundation.share.api.AvailabilityChecker
import com.elneren.foundation.share.api.ImageSource
import com.elneren.foundation.share.api.ShareAdapter
import com.elneren.foundation.share.api.ShareCallback
import com.elneren.foundation.share.api.ShareContent
import com.bytedance.sdk.open.aweme.share.Share
import java.io.File
import java.io.FileOutputStream
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ByteDanceShareAdapter(
    private val availabilityChecker: AvailabilityChecker
) : ShareAdapter {

    /**
     * Serves as both the channel id and the key passed to the availability checker, so the two
     * always agree.
     */
    private val platformName: String = "douyin"

    override fun getChannelId(): String = platformName

    override fun isSupportedContent(content: ShareContent): Boolean = supportsContent(content)

    override fun isAvailable(context: Context): Boolean {
        return availabilityChecker.check(context, platformName)
    }

    private fun supportsContent(content: ShareContent): Boolean =
        content is ShareContent.ImageContent || content is ShareContent.MultiMediaContent

    override suspend fun share(
        activity: Activity,
        content: ShareContent,
        callback: ShareCallback
    ) {
        // EmptyContent is rejected here, so the EmptyContent branch below only makes the when
        // exhaustive.
        if (!supportsContent(content)) {
            withContext(Dispatchers.Main.immediate) {
                callback.onError(UnsupportedOperationException("Douyin only supports image content"))
            }
            return
        }

        val appContext = activity.applicationContext
        // Images are copied/resolved to content URIs off the main thread.
        val imageUris = withContext(Dispatchers.IO) {
            when (content) {
                is ShareContent.ImageContent -> listOfNotNull(content.source.toContentUri(appContext))
                is ShareContent.MultiMediaContent -> content.sources.mapNotNull { it.toContentUri(appContext) }
                is ShareContent.EmptyContent -> emptyList()
            }
        }

        // This list is empty when every source failed to resolve; for example, two BytesImage
        // sources give zero URIs.
        if (imageUris.isEmpty()) {
            withContext(Dispatchers.Main.immediate) {
                callback.onError(IllegalStateException("No available image for Douyin share"))
            }
            return
        }

        withContext(Dispatchers.Main.immediate) {
            val request = Share.Request()

            val imageObject = ImageObject().apply {
                mImagePaths = ArrayList(imageUris)
            }
            val mediaContent = MediaContent().apply {
                mMediaObject = imageObject
            }
            request.mMediaContent = mediaContent
            if (content is ShareContent.MultiMediaContent) {
                request.mHashTagList = ArrayList(content.extraPaths)
            }

            val ttApi = DouYinOpenApiFactory.create(activity)
            if (!ttApi.isAppInstalled) {
                callback.onError(IllegalStateException("Douyin is not installed"))
                return@withContext
            }
            // The paths are FileProvider content URIs, so a Douyin version that cannot read them
            // is rejected before sending.
            if (!ttApi.isShareSupportFileProvider()) {
                callback.onError(IllegalStateException("Current Douyin version does not support file provider"))
                return@withContext
            }

            // The callback is stored right before share() is called; the early returns above leave
            // it unset.
            DouyinShareCallbackHolder.setCallback(callback)
            ttApi.share(request)
        }
    }

    /**
     * Returns null for byte sources, missing files, undecodable resources or a failed PNG write;
     * callers drop these nulls with listOfNotNull or mapNotNull.
     */
    private fun ImageSource.toContentUri(context: Context): String? {
        return when (this) {
            is ImageSource.BytesImage -> null
            is ImageSource.FileImage -> File(path).takeIf { it.exists() }?.let { getFileUri(it, context) }
            is ImageSource.BitmapMedia -> saveBitmap(context, bitmap)?.let { getFileUri(it, context) }
            is ImageSource.ResourceMedia -> {
                val bitmap = BitmapFactory.decodeResource(context.resources, resId) ?: return null
                saveBitmap(context, bitmap)?.let { getFileUri(it, context) }
            }
        }
    }

    private fun getFileUri(file: File, context: Context): String {
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared for this app whose paths cover the file, or getUriForFile throws.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file).toString()
    }

    private fun saveBitmap(context: Context, bitmap: Bitmap): File? {
        val shareDir = File(context.cacheDir, "foundation_share/douyin").apply { if (!exists()) mkdirs() }
        // nanoTime gives each call a distinct name, so files still waiting to be shared are not
        // overwritten.
        val outFile = File(shareDir, "share_${System.nanoTime()}.png")
        // Any failure while writing becomes null, so that image is skipped instead of failing the
        // whole share.
        return runCatching {
            FileOutputStream(outFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                output.flush()
            }
            outFile
        }.getOrNull()
    }
}
