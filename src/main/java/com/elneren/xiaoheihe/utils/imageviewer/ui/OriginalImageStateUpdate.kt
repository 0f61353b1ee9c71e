/*
 * Reports whether the image at the media item's URL is already cached, checked with the
 * customizer's context.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import com.elneren.xiaoheihe.utils.imageviewer.ImageViewerHelper
import com.elneren.xiaoheihe.utils.imageviewer.MediaData

private suspend fun originalImageStateUpdate(
    customizer: BaseResUICustomizer,
    mediaData: MediaData,
): Boolean = ImageViewerHelper.isImageCached(customizer.context, mediaData.url)
