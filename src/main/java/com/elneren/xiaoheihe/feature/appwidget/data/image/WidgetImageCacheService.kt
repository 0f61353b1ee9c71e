/*
 * Turns the remote image URLs in widget payloads into local PNG files and decoded bitmaps for four
 * kinds of widget. Each public method sends its payload's URLs through cacheImage with a fixed
 * cache key, and may add a crop index, a blurred colour background or a dark overlay, then bundles
 * the results. Sign images that have GIF frames can also be merged into one GIF. cacheImage
 * downloads the original through WidgetImageLoader, then renders static images itself or passes
 * GIFs to WidgetGifCacheService. The result goes to a file whose name comes from the cache key,
 * the URL hash and the transform hash, and an existing file there is decoded and reused.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.elneren.commentimagepainter.blurBitmap
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.HashUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.mediaselector.lib.utils.BitmapUtils
import com.elneren.xiaoheihe.feature.appwidget.data.model.AddToCartWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.DiscountWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.SignWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 负责把 widget payload 里用到的远程图片落到缓存目录，并按需生成裁切/模糊后的静态 PNG 或 GIF 帧。
 */
object WidgetImageCacheService {

    /**
     * Subdirectory under the external or internal cache dir where every rendered PNG is written;
     * see getRenderCacheDir.
     */
    private const val cacheDirName = "app_widget/render_cache"

    suspend fun cacheSignImages(
        context: Context,
        payload: SignWidgetPayload,
    ): SignImages {
        // Uses map rather than mapNotNull, so a failed download leaves a null at that position and
        // the list stays aligned with payload.imgs.
        val images = payload.imgs.mapIndexed { index, url ->
            cacheImage(
                context = context,
                url = url,
                cacheKey = "sign_$index",
            )
        }
        // Needs the cached images first, because merging reads their extracted GIF frames.
        val mergedGif = mergeSignGif(
            context = context,
            images = images,
        )
        return SignImages(
            imgs = images,
            mergedGif = mergedGif,
        )
    }

    /**
     * 缓存 Discount 的每一项封面。
     */
    suspend fun cacheDiscountImages(
        context: Context,
        payload: DiscountWidgetPayload,
    ): DiscountImages {
        // Failed items are dropped here, so positions in images can shift against payload.list.
        // Each cache key still uses the item's original index.
        return DiscountImages(
            images = payload.list.mapIndexedNotNull { index, item ->
                cacheImage(
                    context = context,
                    url = item.game_img,
                    cacheKey = "discount_$index",
                )
            }
        )
    }

    /**
     * 购物车 widget：封面按 payload 颜色拼接模糊背景，平台图标单独缓存。
     */
    suspend fun cacheAddToCartImages(
        context: Context,
        payload: AddToCartWidgetPayload,
    ): AddToCartImages {
        // The blurred background is built only when the payload carries a colour; otherwise the
        // cover is cached as a plain image.
        val backgroundColor = if (StringUtils.isEmpty(payload.color)) {
            null
        } else {
            // A ratio of 1/3 sets the blur layer's offset and the gradient mask height in
            // mergeBitmapWithBlur.
            BlurConfig(
                ratio = 1f / 3f,
                color = com.elneren.xiaoheihe.utils.ResourceUtils.parseColor(payload.color),
            )
        }

        val coverImage = cacheImage(
            context = context,
            url = payload.img,
            cacheKey = "add_to_cart_cover",
            blurConfig = backgroundColor,
        )
        // The platform icon has no transform, so its cache file name has no transform hash.
        val platImage = cacheImage(
            context = context,
            url = payload.plat_icon,
            cacheKey = "add_to_cart_platform",
        )

        return AddToCartImages(
            coverImage = coverImage,
            platImage = platImage
        )
    }

    suspend fun cacheSteamWallImages(
        context: Context,
        payload: SteamWallWidgetPayload,
    ): SteamWallImages {
        val avatarImage = cacheImage(
            context = context,
            url = payload.avatar,
            cacheKey = "steam_avatar",
        )
        // The index takes the tens digit, e.g. level 47 gives 47 / 10 % 10 = 4 and level 123 gives
        // 2, so only 0..9 can be picked.
        val levelIconImage = cacheImage(
            context = context,
            url = payload.level_icon,
            cacheKey = "steam_level_icon",
            // 按等级的十位数选取图标中的对应帧
            index = payload.level?.let { it / 10 % 10 },
        )
        val avatarFrameImage = cacheImage(
            context = context,
            url = payload.avatar_frame,
            cacheKey = "steam_avatar_frame",
        )
        // The overlay darkens the background with the black gradient from overlayBitmap.
        val backgroundImage = cacheImage(
            context = context,
            url = payload.bg_img,
            cacheKey = "steam_background}",
            overlayColor = true,
        )
        // Friend avatars are keyed by steamid, so each friend gets its own cache file.
        val friendImages = payload.friends.map { friend ->
            cacheImage(
                context = context,
                url = friend.avatar,
                cacheKey = "steam_friend_${friend.steamid}",
            )
        }
        return SteamWallImages(
            levelIconImage,
            avatarImage,
            avatarFrameImage,
            backgroundImage,
            friendImages,
        )
    }

    /**
     * Builds one combined GIF from the first two sign images that have extracted frames.
     */
    private suspend fun mergeSignGif(
        context: Context,
        images: List<WidgetImage?>,
    ): WidgetImage? {
        // Null entries and static images, whose frames are empty, are skipped. Any GIFs past the
        // second are ignored.
        val gifImages = images.filterNotNull().filter { it.frames.isNotEmpty() }
        // With fewer than two GIFs there is nothing to layer, so no merged image is produced.
        if (gifImages.size < 2) {
            return null
        }
        return WidgetGifComposeService.cacheMergedGif(
            context = context,
            cacheKey = "sign_merged",
            backgroundGif = gifImages[0],
            foregroundGif = gifImages[1],
        )
    }

    /**
     * WidgetImageCacheService（缓存图片）：普通图片的加工与缓存结果生成
     * 支持两类图片：
     * 1. 静态图片：按需裁切目标帧、拼接模糊背景、统一补蒙版
     * 2. GIF：转发给 WidgetGifCacheService 处理，并把首帧位图写成 PNG 缓存
     */
    private suspend fun cacheImage(
        context: Context,
        url: String?,
        cacheKey: String,
        blurConfig: BlurConfig? = null,
        index: Int? = null,
        overlayColor: Boolean = false,
    ): WidgetImage? {
        // A null or blank URL gives null before any IO work starts.
        if (url.isNullOrBlank()) return null
        return withContext(Dispatchers.IO) {
            val transformKey = buildTransformKey(
                blurConfig = blurConfig,
                index = index,
                overlayColor = overlayColor,
            )
            val targetFile = buildCacheFile(
                context = context,
                cacheKey = cacheKey,
                url = url,
                transformKey = transformKey
            )
            // The original is downloaded or located before the cache check, so even a cached
            // result needs this step to succeed, or null is returned.
            val originFile = WidgetImageLoader.downloadOriginalFile(
                context = context,
                url = url,
                namePrefix = cacheKey
            ) ?: return@withContext null
            // The file extension decides the path: anything not ending in gif is handled as a
            // static bitmap.
            if (!originFile.extension.endsWith("gif", ignoreCase = true)) {
                // A decodable PNG already at targetFile is reused. If it is missing or fails to
                // decode, the image is rendered again from the original.
                val cachedBitmap = if (targetFile.exists()) {
                    BitmapFactory.decodeFile(targetFile.absolutePath)
                } else {
                    null
                } ?: decodeStaticImage(
                    context = context,
                    originFile = originFile,
                    targetFile = targetFile,
                    index = index,
                    blurConfig = blurConfig,
                    overlayColor = overlayColor,
                ) ?: return@withContext null
                return@withContext WidgetImage(
                    key = url,
                    cacheFile = targetFile,
                    bitmap = cachedBitmap,
                    gifFile = originFile,
                )
            }
            // For GIFs, targetFile holds only a PNG of the first frame and serves as the cache
            // marker.
            val cachedGif = if (targetFile.exists()) {
                BitmapFactory.decodeFile(targetFile.absolutePath)
            } else {
                null
            }
            if (cachedGif == null) {
                // The two trailing zero arguments are passed as they stand. A null result means no
                // frames, so nothing is returned.
                val gifFrame = WidgetGifCacheService.cacheGifFrames(
                    context,
                    url,
                    cacheKey,
                    transformKey,
                    0,
                    0,
                ) ?: return@withContext null

                writeBitmapPng(
                    file = targetFile,
                    bitmap = gifFrame.bitmap
                )

                // Decoding the written PNG makes the bitmap match the file on disk. If decoding
                // fails, the in-memory frame is used.
                val bitmap = BitmapFactory.decodeFile(targetFile.absolutePath) ?: gifFrame.bitmap
                return@withContext WidgetImage(
                    key = url,
                    cacheFile = targetFile,
                    bitmap = bitmap,
                    frames = gifFrame.frameFiles,
                    gifFile = gifFrame.gifFile,
                    durations = gifFrame.frameDurations,
                )
            }
            // On a cache hit the frame list is still needed, so frames are asked for again. If
            // that fails, the image falls back to a static first frame with empty frames and
            // durations.
            val gifFrame = WidgetGifCacheService.cacheGifFrames(
                context,
                url,
                cacheKey,
                transformKey,
                0,
                0,
            )
            WidgetImage(
                key = url,
                cacheFile = targetFile,
                bitmap = cachedGif,
                frames = gifFrame?.frameFiles ?: emptyList(),
                gifFile = originFile,
                durations = gifFrame?.frameDurations ?: emptyList(),
            )
        }
    }

    /**
     * 对静态图做统一的加工链路：
     * 1. 必要时先裁切垂直帧或拼接模糊背景
     * 2. 需要时再追加半透明蒙版
     * 3. 写入缓存结果文件后重新解码
     */
    private suspend fun decodeStaticImage(
        context: Context,
        originFile: File,
        targetFile: File,
        index: Int?,
        blurConfig: BlurConfig?,
        overlayColor: Boolean,
    ): Bitmap? {
        // Transform order matters: crop first, then blur background, then overlay, so each step
        // works on the output of the one before.
        val originBitmap = BitmapFactory.decodeFile(originFile.absolutePath) ?: return null
        // 原图按竖直方向等分为 10 帧，取第 index 帧
        val frameBitmap = index?.let {
            // The crop assumes the image is a vertical strip of 10 equal frames. For example,
            // height 1000 and index 4 give y = 400 and height 100.
            Bitmap.createBitmap(
                originBitmap,
                0,
                originBitmap.height / 10 * it,
                originBitmap.width,
                originBitmap.height / 10,
            )
        } ?: originBitmap
        val baseBitmap = blurConfig?.let {
            mergeBitmapWithBlur(
                context = context,
                originBitmap = frameBitmap,
                blurConfig = it
            )
        } ?: frameBitmap
        val finalBitmap = if (overlayColor) {
            overlayBitmap(baseBitmap)
        } else {
            baseBitmap
        }
        // The PNG must be written before it is decoded again. A failed decode falls back to the
        // in-memory result.
        writeBitmapPng(file = targetFile, bitmap = finalBitmap)
        return BitmapFactory.decodeFile(targetFile.absolutePath) ?: finalBitmap
    }

    /**
     * 把背景层和主体层合成成一张静态位图。
     * 先按比例生成模糊层叠到原图上，再在底部叠加由透明到纯色的渐变遮罩。
     */
    private suspend fun mergeBitmapWithBlur(
        context: Context,
        originBitmap: Bitmap,
        blurConfig: BlurConfig,
    ): Bitmap {
        var mergedBitmap = originBitmap
        // The last two arguments come from the image: height 300 and ratio 1/3 give (300 * 2 *
        // 1/3).toInt() = 200. The tint is the payload colour at alpha 128.
        val coverBitmap = blurBitmap(
            originBitmap,
            context,
            ColorUtils.setAlphaComponent(blurConfig.color, 128),
            (originBitmap.height * 2 * blurConfig.ratio).toInt(),
            0.5f,
        )
        // If blurring gives null, the mask is still applied to the unblurred image.
        if (coverBitmap != null) {
            // The blur layer is drawn at y = height * ratio, for example 100 on a 300-pixel image.
            mergedBitmap = BitmapUtils.mergeBitmap(
                mergedBitmap.height,
                mergedBitmap.width,
                mergedBitmap,
                0f,
                0f,
                coverBitmap,
                0f,
                mergedBitmap.height * blurConfig.ratio,
            )
        }

        // The gradient runs from fully transparent to the opaque payload colour. Its height is
        // twice the ratio, for example 200 of 300 pixels.
        val maskBitmap = BitmapUtils.createColorBitmap(
            ViewUtils.createGradientDrawable(
                0,
                ColorUtils.setAlphaComponent(blurConfig.color, 0),
                blurConfig.color,
            ),
            mergedBitmap.width,
            (mergedBitmap.height * blurConfig.ratio * 2).toInt(),
        )

        // The y offset of height minus mask height aligns the mask with the bottom edge, for
        // example 300 - 200 = 100.
        return BitmapUtils.mergeBitmap(
            mergedBitmap.height,
            mergedBitmap.width,
            mergedBitmap,
            0f,
            0f,
            maskBitmap,
            0f,
            mergedBitmap.height - maskBitmap.height.toFloat(),
        )
    }

    /**
     * 在整张图上叠加一层由深到浅的黑色半透明渐变蒙版。
     */
    private fun overlayBitmap(originBitmap: Bitmap): Bitmap {
        // The gradient covers the whole image, from black at alpha 178 to black at alpha 76.
        val overlayBitmap = BitmapUtils.createColorBitmap(
            ViewUtils.createVerticalGradientDrawable(
                0,
                ColorUtils.setAlphaComponent(Color.BLACK, 178),
                ColorUtils.setAlphaComponent(Color.BLACK, 76),
            ),
            originBitmap.width,
            originBitmap.height,
        )
        // The non-null assertion treats a null merge result as an error and throws.
        return BitmapUtils.mergeBitmap(
            originBitmap.height,
            originBitmap.width,
            originBitmap,
            0f,
            0f,
            overlayBitmap,
            0f,
            0f,
        )!!
    }

    /**
     * 把同一张远程图片在不同裁切帧、模糊与蒙版策略下的结果全部隔离成独立文件，避免互相覆盖。
     */
    private fun buildCacheFile(
        context: Context,
        cacheKey: String,
        url: String,
        transformKey: String,
    ): File {
        // The name takes the form cacheKey_hash(url)[_hash(transformKey)].png. Different crops,
        // blurs or overlays of the same URL therefore get separate files.
        val suffix = buildString {
            append(cacheKey)
            append('_')
            append(HashUtils.hash(url))
            // An empty transform key adds no second hash, so untransformed images keep the shorter
            // name.
            if (transformKey.isNotBlank()) {
                append('_')
                append(HashUtils.hash(transformKey))
            }
            append(".png")
        }
        return File(getRenderCacheDir(context), suffix)
    }

    private fun buildTransformKey(
        blurConfig: BlurConfig?,
        index: Int?,
        overlayColor: Boolean,
    ): String {
        // Parts are joined in a fixed order of index, blur, overlay, so the same settings always
        // give the same key. For example, index 4 with overlay gives "index=4_overlay=1".
        return buildList {
            index?.let { add("index=$it") }
            blurConfig?.let {
                // toUInt keeps an ARGB colour with alpha set from turning into a negative hex
                // string, e.g. 0xFF112233 becomes "ff112233". Locale.US fixes the decimal point,
                // so ratio 1/3 is written "0.3333".
                add("blur=${it.color.toUInt().toString(16)}_${"%.4f".format(Locale.US, it.ratio)}")
            }
            if (overlayColor) {
                add("overlay=1")
            }
        }.joinToString("_")
    }

    private fun writeBitmapPng(file: File, bitmap: Bitmap) {
        // The parent directory is created on first use, because FileOutputStream fails if it does
        // not exist.
        file.parentFile
            ?.takeIf { !it.exists() }
            ?.mkdirs()
        // use closes the stream even if compression throws. An existing file is overwritten.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        }
    }

    private fun getRenderCacheDir(context: Context): File {
        // Falls back to the internal cache dir when externalCacheDir is null, for example when
        // external storage is not available.
        val baseDir = context.externalCacheDir ?: context.cacheDir
        return File(baseDir, cacheDirName)
    }
}
