package com.elneren.xiaoheihe.feature.appwidget.data.image

import android.graphics.Bitmap
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetImageResult
import java.io.File

/** The sign-in images, one a payload image; two GIFs are also merged into one ([mergedGif]), shown first. */
data class SignImages(val imgs: List<WidgetImage?>, val mergedGif: WidgetImage?) : WidgetImageResult {
    override val images: List<WidgetImage?> get() = imgs
    override val widgetImages: List<WidgetImage> get() = listOfNotNull(mergedGif) + imgs.filterNotNull()
}

data class DiscountImages(val images: List<WidgetImage>)

data class AddToCartImages(val coverImage: WidgetImage?, val platImage: WidgetImage?)

data class SteamWallImages(
    val levelIconImage: WidgetImage?,
    val avatarImage: WidgetImage?,
    val avatarFrameImage: WidgetImage?,
    val backgroundImage: WidgetImage?,
    val friendImages: List<WidgetImage?>,
)

/** A blurred band of [ratio] of the image's height, tinted with [color], laid under a cover. */
data class BlurConfig(val ratio: Float, val color: Int)

/** A GIF's sampled frames on disk, its first frame and each frame's duration. */
data class GifCacheResult(
    val gifFile: File,
    val frameFiles: List<File>,
    val bitmap: Bitmap,
    val metadataFile: File?,
    val frameDurations: List<Int>,
)

/** A downloaded image and its decoded bitmap. */
data class ImageAsset(val url: String, val originalFile: File, val originalBitmap: Bitmap)
