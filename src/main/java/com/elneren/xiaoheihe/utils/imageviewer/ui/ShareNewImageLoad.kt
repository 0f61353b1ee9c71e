/*
 * Downloads the media item's image to a file through Glide, decodes the resolved local file into a
 * bitmap, and opens the share dialog with it on the main thread. If the download fails, a toast
 * shows the error, and no dialog opens.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.elneren.hbutils.core.BaseApplication
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbimage.ImageFileNames
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.imageviewer.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

private suspend fun shareNewImageLoad(
    mediaData: MediaData,
    customizer: BaseResUICustomizer,
) {
    runCatching {
        val f = Glide.with(BaseApplication.get())
            .asFile()
            .load(mediaData.url)
            .submit()
        // Waits at most 10 seconds, and a timeout is caught and shown as a failure.
        f.get(10, TimeUnit.SECONDS)
    }.onFailure {
        ToastUtils.show("${customizer.getString(R.string.share_fail)}\n${it.message}")
    }.onSuccess {
        // If no local file resolves, the list stays empty and the dialog still opens.
        val arr = arrayListOf<Bitmap>()
        if (it != null) {
            val path = ImageFileNames.getLocalImageFile(BaseApplication.get(), it.absolutePath)
            if (path?.exists() == true) {
                arr.add(BitmapFactory.decodeFile(path.absolutePath))
            }
        }
        withContext(Dispatchers.Main) {
            ShareNewImageDisplay(customizer, arr, mediaData)
        }
    }
}
