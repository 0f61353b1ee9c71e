/*
 * Checks whether a selected gallery item can be read, probed, parsed and saved by
 * LivePhotoProcessor, or saves a chosen image and video together as one item, and returns
 * everything it observed for display. Each public entry point runs on Dispatchers.IO. It resolves
 * the item's candidate paths, tries them in order until one reads, and passes the resulting input
 * through the processor. Both entry points use the same options, which keep intermediate files
 * under the cache folder "hblivephoto_debug". Read failures are raised as IllegalStateException
 * with every per-path error joined.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.content.Context
import android.net.Uri
import com.elneren.mediaselector.lib.entity.LocalMedia
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.hblivephoto.internal.model.LivePhotoInput
import com.elneren.hblivephoto.internal.model.LivePhotoOptions
import com.elneren.xiaoheihe.module.debugsetting.livephoto.LivePhotoProcessor
import com.elneren.hblivephoto.internal.model.ParseResult
import com.elneren.xiaoheihe.module.debugsetting.livephoto.ReadInput
import com.elneren.hblivephoto.internal.model.SaveRequest

object LivePhotoDebugTool {
    /**
     * Probe and parse both run on the same input, whatever probe returns. Save runs only after a
     * successful parse and reuses the parsed image and video inputs and their declared timings.
     */
    suspend fun verifyReadAndSave(context: Context, media: LocalMedia): LivePhotoVerification = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        val input = readImage(appContext, media)
        val options = LivePhotoOptions(
            cacheDir = File(appContext.cacheDir, "hblivephoto_debug"),
            keepIntermediateFiles = true,
            xmpEnabled = true
        )
        val probeResult = LivePhotoProcessor.probe(appContext, input.input, options)
        val parseResult = LivePhotoProcessor.parse(appContext, input.input, options)
        // Any non-Success parse result leaves save as null rather than throwing.
        val saveResult = (parseResult as? ParseResult.Success)?.let {
            LivePhotoProcessor.save(
                appContext,
                SaveRequest(
                    imageInput = it.livePhoto.imageInput,
                    videoInput = it.livePhoto.videoInput,
                    displayName = createDebugName(),
                    declaredPresentationUs = it.livePhoto.presentationUs,
                    declaredStillImageTimeUs = it.livePhoto.stillImageTimeUs,
                    declaredVideoDurationUs = it.livePhoto.videoDurationUs
                ),
                options
            )
        }
        LivePhotoVerification(
            path = input.path,
            companionPath = input.companionPath,
            paths = input.paths,
            kind = input.kind,
            selectedMimeType = media.mimeType,
            selectedFileName = media.fileName,
            selectedSize = media.size?.takeIf { it > 0 },
            probe = probeResult,
            parse = parseResult,
            save = saveResult
        )
    }

    /**
     * The check counts only items classified as image or video, so a list of an image, a video and
     * an unrecognised file still passes. An item with no MIME type whose paths end in both .jpg
     * and .mp4 counts toward both lists.
     */
    suspend fun verifyPairSave(context: Context, medias: List<LocalMedia>): LivePhotoPairResult = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        val imageMedias = medias.filter { isImage(it) }
        val videoMedias = medias.filter { isVideo(it) }
        check(imageMedias.size == 1 && videoMedias.size == 1) {
            "请选择一张图片和一个视频，当前图片 ${imageMedias.size} 个，视频 ${videoMedias.size} 个"
        }
        val options = LivePhotoOptions(
            cacheDir = File(appContext.cacheDir, "hblivephoto_debug"),
            keepIntermediateFiles = true,
            xmpEnabled = true
        )
        val image = readMediaOfType(appContext, imageMedias.first(), "image")
        val video = readMediaOfType(appContext, videoMedias.first(), "video")
        // Unlike verifyReadAndSave, this call passes no declared presentation, still-image or
        // duration values.
        val result = LivePhotoProcessor.save(
            appContext,
            SaveRequest(
                imageInput = image.input,
                videoInput = video.input,
                displayName = createDebugName()
            ),
            options
        )
        LivePhotoPairResult(image = image, video = video, save = result)
    }

    private fun createDebugName(): String {
        // The timestamp has one-second resolution, so two saves within the same second get the
        // same name. Locale.US keeps the digits ASCII.
        return "SAMPLEAPP_LIVE_DEBUG_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
    }

    /**
     * Returns the first candidate path that reads and attaches the full candidate list. If every
     * path fails, it throws one error that joins each path's message, or the exception class name
     * when there is no message.
     */
    private fun readImage(context: Context, media: LocalMedia): MediaInput {
        val paths = listOfNotNull(
            media.availablePath?.nullIfBlank(),
            media.realPath?.nullIfBlank(),
            media.path?.nullIfBlank(),
            media.sandboxPath?.nullIfBlank(),
            media.originalPath?.nullIfBlank()
        ).distinct()
        check(paths.isNotEmpty()) { "未获取到图片路径" }
        val errors = mutableListOf<String>()
        paths.forEach { path ->
            runCatching {
                readInputFromPath(path, context, media.mimeType)
            }.onFailure {
                errors.add("$path: " + (it.message ?: it::class.java.simpleName))
            }.getOrNull()?.let {
                // The return inside the inline forEach exits readImage at once, so later paths are
                // never tried.
                return it.copy(paths = paths)
            }
        }
        error("读取图片失败：" + errors.joinToString("；"))
    }

    /**
     * Follows the same try-each-path pattern as readImage, but it also records which path
     * succeeded. The kind argument chooses the messages and the MIME type guess.
     */
    private fun readMediaOfType(context: Context, media: LocalMedia, kind: String): MediaSource {
        val paths = media.collectPaths()
        check(paths.isNotEmpty()) { "未获取到" + kind.mediaTypeLabel() + "路径" }
        val errors = mutableListOf<String>()
        paths.forEach { path ->
            runCatching {
                readMediaInfo(path, context, media, kind)
            }.onFailure {
                errors.add("$path: " + (it.message ?: it::class.java.simpleName))
            }.getOrNull()?.let {
                return MediaSource(
                    input = it,
                    path = path,
                    paths = paths,
                    mimeType = media.mimeType,
                    fileName = media.fileName,
                    size = media.size?.takeIf { size -> size > 0 }
                )
            }
        }
        error("读取" + kind.mediaTypeLabel() + "失败：" + errors.joinToString("；"))
    }

    private fun isImage(media: LocalMedia): Boolean {
        val mime = media.mimeType?.nullIfBlank()
        return when {
            mime?.startsWith("video/", ignoreCase = true) == true -> false
            mime?.startsWith("image/", ignoreCase = true) == true -> true
            else -> media.collectPaths().any { path ->
                val lower = path.lowercase(Locale.US).substringBefore("?")
                lower.endsWith(".jpg") ||
                    lower.endsWith(".jpeg") ||
                    lower.endsWith(".png") ||
                    lower.endsWith(".webp") ||
                    lower.endsWith(".heic") ||
                    lower.endsWith(".heif") ||
                    lower.endsWith(".avif")
            }
        }
    }

    /**
     * Mirrors isImage with video extensions; .mkv or .webm without a video/ MIME type is not
     * recognised.
     */
    private fun isVideo(media: LocalMedia): Boolean {
        val mime = media.mimeType?.nullIfBlank()
        return when {
            mime?.startsWith("image/", ignoreCase = true) == true -> false
            mime?.startsWith("video/", ignoreCase = true) == true -> true
            else -> media.collectPaths().any { path ->
                val lower = path.lowercase(Locale.US).substringBefore("?")
                lower.endsWith(".mp4") ||
                    lower.endsWith(".mov") ||
                    lower.endsWith(".mpeg") ||
                    lower.endsWith(".mpg4")
            }
        }
    }

    /**
     * A whitespace-only value becomes null, so listOfNotNull drops it.
     */
    private fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this

    /**
     * Uses the same order and de-duplication as the list built in readImage, so availablePath is
     * always tried first.
     */
    private fun LocalMedia.collectPaths(): List<String> {
        return listOfNotNull(
            availablePath?.nullIfBlank(),
            realPath?.nullIfBlank(),
            path?.nullIfBlank(),
            sandboxPath?.nullIfBlank(),
            originalPath?.nullIfBlank()
        ).distinct()
    }

    private fun String.mediaTypeLabel(): String {
        return if (this == "video") "视频" else "图片"
    }

    /**
     * A content URI is opened only to confirm that it is readable. No companion video is looked up
     * for it. A plain path must name an existing, non-empty file.
     */
    private fun readInputFromPath(path: String, context: Context, mimeType: String?): MediaInput {
        return if (isContentUri(path)) {
            val uri = Uri.parse(path)
            // A null stream falls through to the elvis error. Exceptions thrown while opening
            // propagate to the caller's runCatching and are recorded for that path.
            context.contentResolver.openInputStream(uri)?.use {
                // Keep a lightweight readability check without copying the selected live photo.
            } ?: error("无法读取相册 Uri")
            MediaInput(
                input = LivePhotoInput.UriInput(
                    uri = uri,
                    displayName = uri.lastPathSegment,
                    mimeType = mimeType
                ),
                path = path,
                companionPath = null,
                paths = emptyList(),
                kind = "UriInput"
            )
        } else {
            val file = File(path.removePrefix("file://"))
            check(file.exists() && file.length() > 0) { "图片文件不存在或为空" }
            val companionVideo = findCompanionVideo(file)
            MediaInput(
                input = LivePhotoInput.FileInput(
                    imageFile = file,
                    mimeType = mimeType,
                    companionVideoFile = companionVideo
                ),
                path = file.absolutePath,
                companionPath = companionVideo?.absolutePath,
                paths = emptyList(),
                kind = "FileInput"
            )
        }
    }

    /**
     * For a URI, the size comes from the media record and only when it is positive. For a file,
     * the size is the actual file length.
     */
    private fun readMediaInfo(path: String, context: Context, media: LocalMedia, kind: String): ReadInput {
        // The media's own MIME type wins. The guess is used only when it is blank.
        val mimeType = media.mimeType?.nullIfBlank() ?: kind.guessMimeType(path)
        return if (isContentUri(path)) {
            val uri = Uri.parse(path)
            context.contentResolver.openInputStream(uri)?.use {
            } ?: error("无法读取" + kind.mediaTypeLabel() + " Uri")
            ReadInput(
                uri = uri,
                file = null,
                mimeType = mimeType,
                displayName = media.fileName ?: uri.lastPathSegment,
                size = media.size?.takeIf { it > 0 }
            )
        } else {
            val file = File(path.removePrefix("file://"))
            check(file.exists() && file.length() > 0) { kind.mediaTypeLabel() + "文件不存在或为空" }
            ReadInput(
                uri = null,
                file = file,
                mimeType = mimeType,
                displayName = media.fileName ?: file.name,
                size = file.length()
            )
        }
    }

    /**
     * Looks in the image's folder for a non-empty file with the same base name, trying .mp4, .MP4,
     * .mov and .MOV in that order. Example: /dcim/IMG_1.HEIC matches /dcim/IMG_1.mp4 before
     * /dcim/IMG_1.MOV. A bare relative name has no parent and yields null.
     */
    private fun findCompanionVideo(imageFile: File): File? {
        val parent = imageFile.parentFile ?: return null
        val baseName = imageFile.nameWithoutExtension
        return listOf(
            File(parent, "$baseName.mp4"),
            File(parent, "$baseName.MP4"),
            File(parent, "$baseName.mov"),
            File(parent, "$baseName.MOV")
        ).firstOrNull { it.exists() && it.length() > 0 }
    }

    /**
     * The receiver is the kind. Every video gets "video/mp4" even for a .mov path. Images fall
     * back to "image/jpeg", which also covers .jpg. Both .heic and .heif map to "image/heic".
     */
    private fun String.guessMimeType(path: String): String {
        val lower = path.lowercase(Locale.US).substringBefore("?")
        return when {
            this == "video" -> "video/mp4"
            lower.endsWith(".png") -> "image/png"
            lower.endsWith(".webp") -> "image/webp"
            lower.endsWith(".heic") || lower.endsWith(".heif") -> "image/heic"
            lower.endsWith(".avif") -> "image/avif"
            else -> "image/jpeg"
        }
    }

    private fun isContentUri(path: String): Boolean {
        return path.startsWith("content://", ignoreCase = true)
    }
}
