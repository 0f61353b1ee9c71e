/*
 * Receives original-image metadata for one MediaData, copies it onto that item, and then refreshes
 * the origin label on the main thread. When the original URL is already in the image cache, it
 * marks the item cached and resolves the file on the IO dispatcher. It then posts a delayed
 * handler message before refreshing the label.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.text.TextUtils
import android.widget.TextView
import com.ixrilin.imageviewer.core.Components
import com.elneren.common.common.coroutine.ApplicationCoroutineScope
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.ImageOriginalInfoObj
import com.elneren.xiaoheihe.utils.imageviewer.ImageViewerHelper
import com.elneren.xiaoheihe.utils.imageviewer.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OriginalInfoSubscriber internal constructor(
    private val data: MediaData,
    private val position: Int,
    private val customizer: BaseResUICustomizer,
    private val tvOrigin: TextView
) : ResultObserver<Result<ImageOriginalInfoObj>>() {
    override fun onNext(result: Result<ImageOriginalInfoObj>) {
        // A null result leaves the data untouched and schedules nothing.
        if (result.result != null) {
            data.originalImgs = result.result?.imgs
            data.originalSize = result.result?.fsize
            data.originalWidth = result.result?.width
            data.originalHeight = result.result?.height
            ApplicationCoroutineScope.appScope.launch(Dispatchers.Main) {
                val checker = Components.getImageCacheChecker()
                // The position was captured at construction. If the item has moved since then,
                // this stale response stops here, although the metadata above is already stored.
                if (data.position != position) return@launch
                // With no original URL there is nothing to look up in the cache, so only the label
                // is refreshed.
                if (TextUtils.isEmpty(data.originalUrl)) {
                    customizer.updateOriginalView(data, tvOrigin)
                    return@launch
                }
                val context = customizer.context
                val originUrl = data.originalUrl!!
                val isCached = checker.isCached(context, originUrl)
                if (!isCached) {
                    customizer.updateOriginalView(data, tvOrigin)
                    return@launch
                }
                data.isOriginalInfoCached = true
                data.filePath = data.originalUrl!!
                // This runs off the main thread. Its result becomes isOriginalCached, and
                // isDownloading is then cleared whatever that result is.
                val finalFile = withContext(Dispatchers.IO) { ImageViewerHelper.downloadOriginal(customizer.context, data.filePath) }
                data.isOriginalCached = finalFile
                data.isDownloading = false
                // The message has what set to 1 and the item's position as both arguments, and it
                // is delivered 500 ms later. The label update below runs at once, before that
                // message arrives.
                val msg = customizer.handler.obtainMessage(1, data.position, data.position)
                customizer.handler.sendMessageDelayed(msg, 500)
                customizer.updateOriginalView(data, tvOrigin)
            }
        }
    }
}
