/*
 * Downloads the media item's image to a file through Glide and wraps the file that ImageFileNames
 * resolves as a UMImage in the caller's shared reference. It then hands that image to the share
 * flow on the main thread. If the download fails, a toast shows the share-failure text and the
 * error message, and sharing does not continue.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import com.bumptech.glide.Glide
import com.elneren.hbutils.core.BaseApplication
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbimage.ImageFileNames
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.imageviewer.MediaData
import com.umeng.socialize.media.UMImage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

private suspend fun shareImageLoad(
    mediaData: MediaData,
    customizer: BaseResUICustomizer,
    shareImage: Ref.ObjectRef<UMImage>,
) {
    runCatching {
        val f = Glide.with(BaseApplication.get())
            .asFile()
            .load(mediaData.url)
            .submit()
        // Blocks for at most 10 seconds, and a timeout is caught by runCatching and reported as a
        // failure.
        f.get(10, TimeUnit.SECONDS)
    }.onFailure {
        ToastUtils.show("${customizer.getString(R.string.share_fail)}\n${it.message}")
    }.onSuccess {
        if (it != null) {
            val path = ImageFileNames.getLocalImageFile(BaseApplication.get(), it.absolutePath)
            if (path?.exists() == true) {
                shareImage.element = UMImage(customizer.context, path)
            }
        }
        // If no file resolved, shareImage keeps its earlier value and that value is still passed
        // on.
        withContext(Dispatchers.Main) {
            ShareImageCoroutine(customizer, shareImage.element)
        }
    }
}
