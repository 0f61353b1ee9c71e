/*
 * Reads the media item's original-image flag on the IO dispatcher, then marks the item as showing
 * its downloaded original URL, re-applies its viewer position and hides the origin label.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.view.View
import android.widget.TextView
import com.elneren.xiaoheihe.utils.imageviewer.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新原图显示状态
 */
internal suspend fun updateOriginalImageState(
    customizer: BaseResUICustomizer,
    mediaData: MediaData,
    tvOrigin: TextView?
) {
    // 在IO线程中获取原图选中状态
    val checked = withContext(Dispatchers.IO) {
        loadOriginalImageFlag(customizer, mediaData)
    }
    // These writes run after withContext returns, so they happen back on the caller's dispatcher
    // rather than the IO pool.
    mediaData.isOriginal = checked
    mediaData.isOriginalLoading = false // 加载完成
    // 更新原图URL和状态
    mediaData.currentUrl = mediaData.originalUrl!!
    mediaData.isOriginalShown = true
    mediaData.isOriginalDownloaded = true
    customizer.getImageViewer()?.setCurrentPosition(mediaData.position.toInt())

    // A null label is skipped.
    tvOrigin?.visibility = View.GONE
}
