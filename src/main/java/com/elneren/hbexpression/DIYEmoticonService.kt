/*
 * Adds and removes DIY emoticons by passing images through a download and upload pipeline, then
 * registering the resulting paths with a driver. A local path goes straight to the driver. A
 * remote URL is downloaded into the cache directory, uploaded, and each returned URL is added in
 * order. The driver and the pipeline are interfaces passed to the constructor. Their defaults use
 * the shared Rust core driver, the app's HTTP client and the image upload manager. Only the
 * default addDiy picks a scheduler (io); the other streams run on whatever thread subscribes.
 */
package com.elneren.hbexpression

import android.content.Context
import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import com.elneren.core.rustcore.generated.EmoticonPacksModel
import com.elneren.hbcommon.utils.CacheUtils
import com.elneren.hbutils.utils.FileNameUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.runBlocking
import com.elneren.hbexpression.network.HttpClientProvider
import okhttp3.Request
import com.elneren.xiaoheihe.framework.upload.ImageUploader
import com.elneren.hbexpression.uploadmanager.ImageUploadManager

class DIYEmoticonService(
    private val driver: EmoticonDriver = SharedRustCoreDriver,
    private val imagePipeline: ImagePipeline = DefaultImagePipeline
) {

    /**
     * Lets the service run against a different emoticon store than the shared Rust core driver.
     */
    interface EmoticonDriver {
        fun getPacks(): EmoticonPacksModel
        fun removeDiy(path: String)
        fun addDiy(path: String, name: String, source: String?, commentId: String?): Completable
    }

    interface ImagePipeline {
        fun downloadImage(imageUrl: String): Single<String>
        fun uploadImages(context: Context, imagePaths: List<String>): Single<List<String>>
    }

    object SharedRustCoreDriver : EmoticonDriver {
        /**
         * Returns the flow's current value, so callers get a snapshot and do not see later pack
         * changes.
         */
        override fun getPacks(): EmoticonPacksModel =
            HBRustCoreEmoticonDriver.getOrCreate().packsFlow().value

        override fun removeDiy(path: String) {
            HBRustCoreEmoticonDriver.getOrCreate().removeDiy(path)
        }

        /**
         * fromAction waits until subscription to do the work, and subscribeOn(io) makes
         * runBlocking hold an io thread rather than the subscriber's thread.
         */
        override fun addDiy(path: String, name: String, source: String?, commentId: String?): Completable =
            Completable.fromAction { runAddDiy(path, name, source, commentId) }.subscribeOn(Schedulers.io())

        // Blocks the io thread until the suspending add call has finished.
        private fun runAddDiy(path: String, name: String, source: String?, commentId: String?) {
            runBlocking {
                val driver = HBRustCoreEmoticonDriver.getOrCreate()
                driver.addDiy(path, name, source, commentId)
            }
        }
    }

    object DefaultImagePipeline : ImagePipeline {
        override fun downloadImage(imageUrl: String): Single<String> {
            // The network call inside downloadFile is blocking, and no scheduler is set here, so
            // the thread that subscribes does the download.
            return Single.fromCallable {
                downloadFile(imageUrl)
            }
        }

        override fun uploadImages(context: Context, imagePaths: List<String>): Single<List<String>> {
            return Single.create { emitter ->
                uploadImagesEmit(context, imagePaths, emitter)
            }
        }

        private fun downloadFile(imageUrl: String): String {
            val cacheDir = CacheUtils.getCacheDirPath()
                ?: throw IllegalStateException("缓存目录不可用")
            val fileName = FileNameUtils.fromUrl(imageUrl)
            val file = File(cacheDir, fileName)
            // A cached file with the same URL-derived name is returned without touching the
            // network.
            if (file.exists()) {
                return file.absolutePath
            }

            val request = Request.Builder()
                .url(imageUrl)
                .build()
            val response = HttpClientProvider.newCall(request).execute()
            response.use { res ->
                if (!res.isSuccessful) throw IllegalStateException("下载图片失败")
                val body = res.body ?: throw IllegalStateException("下载图片失败")
                // Bytes go to a .part sibling first and are renamed only when complete, so a
                // half-written download never sits at the final name, where the cache check above
                // would return it.
                val tmp = File(cacheDir, "$fileName.part")
                try {
                    tmp.outputStream().use { out ->
                        body.byteStream().use { input -> input.copyTo(out) }
                    }
                    if (!tmp.renameTo(file)) throw IllegalStateException("下载图片失败")
                } finally {
                    // After a successful rename the temporary file no longer exists and this
                    // delete does nothing; after a failure it removes the partial file.
                    tmp.delete()
                }
                return file.absolutePath
            }
        }

        private fun uploadImagesEmit(
            context: Context,
            imagePaths: List<String>,
            emitter: SingleEmitter<List<String>>
        ) {
            ImageUploadManager.getInstance().upload(
                context,
                imagePaths,
                "bbs",
                object : ImageUploader.Callback {
                    override fun onFailure(message: String?) {
                        // Both callbacks check isDisposed, so a subscriber that has already
                        // disposed receives neither the error nor the result.
                        if (!emitter.isDisposed) {
                            emitter.onError(IllegalStateException(message ?: "上传图片失败"))
                        }
                    }

                    override fun onSuccess(urls: Array<String>?) {
                        if (!emitter.isDisposed) {
                            // A null array becomes an empty list and empty strings are dropped:
                            // ["a", "", "b"] gives ["a", "b"]. An all-empty result makes
                            // uploadAndAdd fail.
                            emitter.onSuccess(urls?.filter { it.isNotEmpty() }.orEmpty())
                        }
                    }
                },
                "meme_sticker"
            )
        }
    }

    fun addEmoticon(
        context: Context,
        imageUrl: String,
        isLocalPath: Boolean,
        source: AddEmoticonSource,
        commentId: String? = null
    ): Completable {
        return addDiyWithTrackingContext(
            context = context,
            imageUrl = imageUrl,
            isLocalPath = isLocalPath,
            source = source,
            commentId = commentId
        )
    }

    fun addEmoticons(context: Context, imagePaths: List<String>, source: AddEmoticonSource): Completable {
        // If every path is empty, uploadAndAdd fails at once without starting an upload.
        val filtered = imagePaths.filter { it.isNotEmpty() }
        return uploadAndAdd(context, filtered, source, null)
    }

    fun deleteEmoticon(path: String): Completable {
        // Removal runs only when the Completable is subscribed, not when this method is called.
        return Completable.fromAction { driver.removeDiy(path) }
    }

    fun addFromPath(path: String, name: String?): Completable =
        addDiyWithSource(path, name, null, null)

    private fun addDiyWithTrackingContext(
        context: Context,
        imageUrl: String,
        isLocalPath: Boolean,
        source: AddEmoticonSource,
        commentId: String?
    ): Completable {
        // A local path is added as it is, with no upload. A remote URL is downloaded, uploaded,
        // and the uploaded URL is added.
        return if (isLocalPath) {
            addDiyWithSource(imageUrl, null, source, commentId)
        } else {
            imagePipeline.downloadImage(imageUrl)
                .flatMapCompletable { localPath ->
                    uploadAndAdd(context, listOf(localPath), source, commentId)
                }
        }
    }

    /**
     * The name falls back to the last path segment: "/cache/img/a.png" gives "a.png". A path with
     * no slash is used whole.
     */
    private fun addDiyWithSource(path: String, name: String?, source: AddEmoticonSource?, commentId: String?): Completable =
        driver.addDiy(
            path = path,
            name = name ?: path.substringAfterLast('/'),
            source = source?.value,
            commentId = commentId
        )

    private fun uploadAndAdd(
        context: Context,
        imagePaths: List<String>,
        source: AddEmoticonSource,
        commentId: String?
    ): Completable {
        // Rejecting an empty list here avoids calling the uploader with nothing to send.
        if (imagePaths.isEmpty()) {
            return Completable.error(IllegalStateException("上传图片失败"))
        }

        return imagePipeline.uploadImages(context, imagePaths).flatMapCompletable { urls ->
            if (urls.isEmpty()) {
                Completable.error(IllegalStateException("上传图片失败"))
            } else {
                // Only the first emoticon carries the source and comment id.
                val completables = urls.mapIndexed { index, url ->
                    val name = url.substringAfterLast('/')
                    driver.addDiy(
                        path = url,
                        name = name,
                        source = if (index == 0) source.value else null,
                        commentId = if (index == 0) commentId else null
                    )
                }
                // concat subscribes to each add only after the previous one completes, so
                // emoticons are added in upload order. The first error stops the remaining adds.
                Completable.concat(completables)
            }
        }
    }

    companion object {
        @JvmField
        val defaultService = DIYEmoticonService()
    }
}
