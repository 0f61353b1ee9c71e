/*
 * Tracks the upload state of post-editor images by local file path and sends them through
 * ImageUploader, retrying failures up to five times. There are three ways in: uploadImage sends
 * one file per request and retries from inside the upload callback; uploadImages sends a list in
 * one request and retries only the paths that got no URL; the suspend uploadAllPendingImages runs
 * single-round batches in a loop. All three write to the same state cache, the same in-flight set
 * and the same size-limited history of uploaded URLs. That history lets a path that was removed
 * and then added again reuse its URL. Retry timings are collected per round and sent as one
 * analytics event when a run that retried ends, and are then cleared.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import android.content.Context
import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.upload.ImageUploader
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 帖子编辑器图片上传管理器
 *
 * 负责管理帖子编辑中的图片上传逻辑，包括：
 * - 添加图片时立即上传
 * - 失败自动重试（最多5次）
 * - 等待所有待上传图片上传完成
 * - 追踪每张图片的上传状态（pending/uploading/success/failed）
 * - 支持批量上传（多张图片合并成一次上传调用）
 * - 统计上传重试情况并上报
 * - 保存上传历史记录，删除再添加时自动恢复已上传的图片地址，减少重复上传
 *
 * @param coroutineScope 协程作用域
 */
class PostImageUploadManager(private val coroutineScope: CoroutineScope) {

    companion object {
        private const val TAG = "PostImageUploadManager"
        /** 最大重试次数 - 失败后最多重试5次 */
        private const val MAX_RETRY_COUNT = 5
        /** 上传历史缓存最大条数 */
        private const val MAX_HISTORY_SIZE = 50
    }

    /** 图片上传状态缓存：本地路径 -> 上传状态（主缓存） */
    private val uploadStateCache = ConcurrentHashMap<String, ImageUploadState>()

    /** 正在上传的本地路径集合 - 防止重复触发 */
    private val uploadingPaths: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /** 上传历史记录：本地路径 -> 上传成功的远程地址（用于删除后重新添加时恢复） */
    private val uploadedUrlHistory = Collections.synchronizedMap(
        object : LinkedHashMap<String, String>(MAX_HISTORY_SIZE, 0.75f, true) {
            // The third constructor argument turns on access order, so the eldest entry is the one
            // least recently read or written. When a put makes the size 51, that entry is dropped,
            // so the history never holds more than 50 paths.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
                return size > MAX_HISTORY_SIZE
            }
        }
    )

    /** 上传监听回调 - 外部挂载，用于通知上传进度和结果 */
    private var uploadListener: UseToMentionUseCase? = null

    /**
     * Set by markRetryStart just before each retry round, then read and reset to 0 by
     * recordRetryDuration. A value of 0 means no timing is open, so only rounds that follow
     * markRetryStart are recorded.
     */
    private var retryStartMillis = 0L
    /**
     * Counts recorded retry rounds, not images. These three fields belong to the whole instance,
     * so every upload path started on this manager reads and resets the same counters.
     */
    private var retryCount = 0
    /**
     * Holds one entry per finished retry round. It is serialized into the retry_detail field by
     * reportFailedUploads.
     */
    private val retryRecords = mutableListOf<RetryRecord>()

    /**
     * 添加图片到缓存（不触发上传）
     *
     * @param localPath 本地文件路径
     * @param existingUrl 已有的远程URL
     */
    fun addImage(localPath: String, existingUrl: String? = null) {
        // A blank path is ignored, so no state is tracked for it.
        if (localPath.isBlank()) return

        // 如果已经上传成功，直接使用现有URL，不需要重新上传
        val existingState = uploadStateCache[localPath]
        // The checks run in a fixed order: a current SUCCESS state wins, then a history URL, then
        // existingUrl, and only then PENDING. For example, a path removed after success and added
        // again with a different existingUrl gets its history URL back.
        if (existingState?.status == ImageUploadStatus.SUCCESS && existingState.url != null) {
            HBLog.info("[$TAG][addImage] already uploaded: $localPath -> ${existingState.url}")
            return
        }

        // 检查上传历史缓存 - 如果之前删除前已经上传过，直接恢复
        val cachedUrl = uploadedUrlHistory[localPath]
        // The history entry is read but not removed, so the path also stays "uploaded" for
        // isUploaded and getUploadedUrl.
        if (cachedUrl != null) {
            val state = ImageUploadState(
                localPath = localPath,
                url = cachedUrl,
                status = ImageUploadStatus.SUCCESS
            )
            uploadStateCache[localPath] = state
            HBLog.info("[$TAG][addImage] restored from history: $localPath -> $cachedUrl")
            return
        }

        // 如果有已存在的URL，直接标记为成功，不需要上传
        val state = if (existingUrl != null) {
            ImageUploadState(
                localPath = localPath,
                url = existingUrl,
                status = ImageUploadStatus.SUCCESS
            )
        } else {
            ImageUploadState(
                localPath = localPath,
                status = ImageUploadStatus.PENDING
            )
        }
        // This replaces any PENDING, UPLOADING or FAILED state with a new one, which clears the
        // earlier errorMessage and retryCount.
        uploadStateCache[localPath] = state
        HBLog.info("[$TAG][addImage] path: $localPath, existingUrl: $existingUrl")
    }

    /**
     * 上传单张图片
     * 启动后台上传，支持失败自动重试（最多5次）
     *
     * @param context 上下文
     * @param compositeDisposable RxJava 的 CompositeDisposable
     * @param localPath 本地文件路径
     */
    fun uploadImage(
        context: Context,
        compositeDisposable: CompositeDisposable,
        localPath: String
    ) {
        // Starting at retryIndex 0 turns on the duplicate check and the onUploadStart notice. The
        // call returns at once, and the outcome arrives only through the listener.
        uploadImageImmediatelyInternal(context, compositeDisposable, localPath, 0)
    }

    /**
     * 批量上传多张图片
     * 将多张图片合并成一个 upload 调用
     *
     * @param context 上下文
     * @param compositeDisposable RxJava 的 CompositeDisposable
     * @param imagePaths 本地图片路径列表
     * @param callback 上传完成回调 (成功列表, 失败列表)
     */
    fun uploadImages(
        context: Context,
        compositeDisposable: CompositeDisposable,
        imagePaths: List<String>,
        callback: ((success: List<String>, failed: List<String>) -> Unit)? = null
    ) {
        // The fresh successList gathers successes across all retry rounds and is passed to the
        // callback once, when the whole chain ends.
        uploadImagesBatch(
            context = context,
            compositeDisposable = compositeDisposable,
            paths = imagePaths,
            retryIndex = 0,
            successList = mutableListOf(),
            callback = callback
        )
    }

    /**
     * 删除图片
     * 从缓存中移除该图片，停止追踪其上传状态
     *
     * @param localPath 本地文件路径
     */
    fun removeImage(localPath: String) {
        // A successful URL is copied into the history before the state is dropped, so a later
        // addImage or isUploaded still finds it.
        val state = uploadStateCache[localPath]
        val existingUrl = state?.url
        if (state?.status == ImageUploadStatus.SUCCESS && existingUrl != null) {
            // 已经上传成功的图片，缓存远程地址，方便删除后重新添加时复用
            uploadedUrlHistory[localPath] = existingUrl
            HBLog.info("[$TAG][removeImage] saved to history: $localPath -> $existingUrl")
        }
        uploadStateCache.remove(localPath)
        // This only forgets the in-flight mark and does not touch the ImageUploader request. If
        // that request reports success later, markUploadSuccess stores its URL in the history
        // only.
        uploadingPaths.remove(localPath)
        HBLog.info("[$TAG][removeImage] path: $localPath")
    }

    /**
     * 获取所有已成功上传的图片URL
     * @return 本地路径 -> 远程URL 的映射表
     */
    fun getUploadedUrls(): Map<String, String> {
        // Builds a snapshot from the current cache only. History-only URLs are left out, unlike in
        // getUploadedUrl.
        return uploadStateCache
            .filter { it.value.status == ImageUploadStatus.SUCCESS && it.value.url != null }
            .mapValues { it.value.url!! }
    }

    /**
     * 获取所有待上传的图片本地路径
     * @return 待上传（pending/failed）的本地路径列表
     */
    fun getPendingPaths(): List<String> {
        // UPLOADING and SUCCESS entries are left out. The list order follows ConcurrentHashMap
        // iteration, not the order in which images were added.
        return uploadStateCache
            .filter { it.value.status == ImageUploadStatus.PENDING || it.value.status == ImageUploadStatus.FAILED }
            .keys
            .toList()
    }

    /**
     * 获取指定图片的当前上传状态
     * @param localPath 本地文件路径
     * @return ImageUploadState？ null 表示未追踪
     */
    fun getUploadState(localPath: String): ImageUploadState? {
        return uploadStateCache[localPath]
    }

    /**
     * 获取某张图片的远程URL
     * @param localPath 本地文件路径
     * @return 远程URL？ null 表示未上传成功
     */
    fun getUploadedUrl(localPath: String): String? {
        // 优先从当前缓存查找
        uploadStateCache[localPath]?.takeIf { it.status == ImageUploadStatus.SUCCESS }?.url?.let { return it }
        // 其次从上传历史查找
        return uploadedUrlHistory[localPath]
    }

    /**
     * 检查所有图片是否上传完成
     * @return true - 所有图片都已成功上传（或没有图片）；false - 还有图片在上传中/失败
     */
    fun isAllUploadSucceeded(): Boolean {
        // Only the current cache is checked, and history is ignored. A single PENDING, UPLOADING
        // or FAILED entry makes this false.
        if (uploadStateCache.isEmpty()) return true
        return uploadStateCache.values.all { it.status == ImageUploadStatus.SUCCESS }
    }

    /**
     * 等待所有图片上传完成（支持失败自动重试，支持批量上传）
     *
     * 流程：
     * 1. 获取所有待上传图片
     * 2. 使用批量上传
     * 3. 收集失败的图片，转入重试轮次
     * 4. 重复重试直到成功或达到 MAX_RETRY_COUNT
     *
     * 特点：
     * - 支持批量上传（多张合并成一个调用）
     * - 失败自动重试，最多重试 5 次
     * - 重试时只处理失败的图片，不重复上传成功的
     * - 返回上传统计结果（成功数、失败数）
     *
     * @param context 上下文
     * @param compositeDisposable RxJava 的 CompositeDisposable
     * @return UploadResult 包含 successCount（成功数）、failedCount（失败数）、success（是否全部成功）
     */
    suspend fun uploadAllPendingImages(
        context: Context,
        compositeDisposable: CompositeDisposable
    ): UploadResult {
        // Clears retry counters left by any earlier run, so the report covers this run only.
        clearRetryState()
        var totalSuccessCount = 0
        var currentRetryCount = 0

        // Paths that are already SUCCESS, found in the history, in flight, or whose file no longer
        // exists are left out. They keep whatever state they had.
        val pendingPaths = getPendingPaths()
            .filter { !isUploaded(it) && !isUploading(it) && File(it).exists() }

        // An empty pending list is reported with zero counts, and as success only when every
        // tracked image already has its URL. The listener is still told that the batch finished.
        if (pendingPaths.isEmpty() || currentRetryCount > MAX_RETRY_COUNT) {
            uploadListener?.onBatchFinished(totalSuccessCount, 0)
            if (retryCount > 0) {
                reportFailedUploads()
            }
            return UploadResult(
                successCount = totalSuccessCount,
                failedCount = 0,
                success = isAllUploadSucceeded()
            )
        }

        var currentFailedPaths = emptyList<String>()
        // Round 0 sends every pending path. Because the index is 0, uploadBatchOnce also fires
        // onUploadStart for each path.
        var batchResult = uploadBatchOnce(
            context = context,
            compositeDisposable = compositeDisposable,
            paths = pendingPaths,
            retryIndex = currentRetryCount
        )

        // Each pass adds this round's successes, then stops if nothing failed, stops if the limit
        // is reached, or otherwise resends only the failures. Example: 4 pending images; round 0
        // gives 3 successes and 1 failure; round 1 sends that one image and it succeeds; the total
        // is 4 and the result is 4/0. At most 6 requests are made (the first plus 5 retries).
        while (true) {
            totalSuccessCount += batchResult.successCount
            currentFailedPaths = batchResult.failedPaths
            // Round 0 is not preceded by markRetryStart, so only retry rounds are timed.
            if (currentRetryCount > 0) {
                recordRetryDuration(currentRetryCount)
            }

            if (currentFailedPaths.isEmpty()) {
                uploadListener?.onBatchFinished(
                    successCount = totalSuccessCount,
                    failedCount = 0
                )
                if (retryCount > 0) {
                    reportFailedUploads()
                }
                // success is taken from the whole cache. An image outside this run that is still
                // UPLOADING, or one left out because its file is gone, makes it false even with
                // zero failures.
                return UploadResult(
                    successCount = totalSuccessCount,
                    failedCount = 0,
                    success = isAllUploadSucceeded()
                )
            }

            // This is reached after the sixth request, once currentRetryCount has risen to 5.
            if (currentRetryCount >= MAX_RETRY_COUNT) {
                ToastUtils.show(context.getString(R.string.upload_image_fail))
                // 通知外部剩余失败的图片
                currentFailedPaths.forEach { path ->
                    uploadListener?.onUploadFailed(path, "Upload failed after $MAX_RETRY_COUNT retries")
                }
                uploadListener?.onBatchFinished(
                    successCount = totalSuccessCount,
                    failedCount = currentFailedPaths.size
                )
                if (retryCount > 0) {
                    reportFailedUploads()
                }
                // failedCount counts only the last round's failures. uploadBatchOnce or
                // matchBatchUrls has already marked those paths FAILED.
                return UploadResult(
                    successCount = totalSuccessCount,
                    failedCount = currentFailedPaths.size,
                    success = false
                )
            }

            currentRetryCount++
            HBLog.info("[$TAG][uploadAllPendingImages] ${currentFailedPaths.size} images failed, will retry ($currentRetryCount/$MAX_RETRY_COUNT)")
            // Timing starts before the request, and recordRetryDuration closes it at the top of
            // the next pass.
            markRetryStart()

            batchResult = uploadBatchOnce(
                context = context,
                compositeDisposable = compositeDisposable,
                paths = currentFailedPaths,
                retryIndex = currentRetryCount
            )
        }
    }

    /**
     * 检查图片是否已经上传（成功）
     *
     * @param localPath 本地文件路径
     * @return true - 已成功上传；false - 未上传/失败/上传中
     */
    fun isUploaded(localPath: String): Boolean {
        // A history entry also counts, and history survives removeImage, so a removed path is
        // still reported as uploaded.
        val state = uploadStateCache[localPath]
        if (state?.status == ImageUploadStatus.SUCCESS) return true
        // 也检查上传历史缓存
        return uploadedUrlHistory.containsKey(localPath)
    }

    /**
     * 检查图片是否正在上传中
     *
     * @param localPath 本地文件路径
     * @return true - 正在上传；false - 未上传/已上传/失败
     */
    fun isUploading(localPath: String): Boolean {
        return localPath in uploadingPaths
    }

    /**
     * 清空所有图片状态缓存
     */
    fun clear() {
        // Also wipes the history and the retry data, so a path added after this is uploaded again.
        // The listener stays attached.
        uploadStateCache.clear()
        uploadingPaths.clear()
        uploadedUrlHistory.clear()
        clearRetryState()
        HBLog.info("[$TAG][clear]")
    }

    /**
     * 设置上传监听回调
     * 外部注册监听器后，将自动接收上传进度和结果通知
     *
     * @param listener 上传监听回调（可为null，表示清除）
     */
    fun setUploadListener(listener: UseToMentionUseCase?) {
        this.uploadListener = listener
    }

    // ===================== 私有方法 =====================

    /**
     * 立即上传图片（带重试机制）
     * 上传失败会自动重试，最多 MAX_RETRY_COUNT 次
     *
     * 工作流程：
     * 1. 检查已缓存/上传中/文件不存在的情况
     * 2. 调用 ImageUploader.upload 进行上传
     * 3. 成功：更新缓存，通知监听器
     * 4. 失败：判断是否可重试，可以则递增 retryIndex 后重新调用
     *
     * @param context 上下文
     * @param compositeDisposable RxJava 管理器
     * @param localPath 本地文件路径
     * @param retryIndex 当前重试次数（0=首次上传，1-5=重试）
     */
    private fun uploadImageImmediatelyInternal(
        context: Context,
        compositeDisposable: CompositeDisposable,
        localPath: String,
        retryIndex: Int
    ) {
        // 检查文件是否存在
        if (!File(localPath).exists()) {
            // This check runs on every attempt, retries included.
            HBLog.error("[$TAG][uploadImageImmediately] file not exists: $localPath")
            return
        }

        // 检查是否已经上传成功，避免重复上传
        if (isUploaded(localPath)) {
            HBLog.info("[$TAG][uploadImageImmediately] already uploaded: $localPath")
            return
        }

        // 检查是否正在上传相同文件
        // 只在首次上传时（retryIndex=0）检查，重试时不检查
        if (retryIndex == 0 && isUploading(localPath)) {
            HBLog.info("[$TAG][uploadImageImmediately] already uploading: $localPath")
            return
        }

        // 首次上传时才添加到缓存，重试时不重新添加
        if (retryIndex == 0) {
            // isUploaded was false, so addImage cannot return early. It always writes a new state
            // here, turning an earlier FAILED into PENDING before the UPLOADING line below.
            addImage(localPath)
        }

        // 标记为上传中
        uploadingPaths.add(localPath)
        // The state carries retryIndex, so getUploadState shows which attempt is running.
        updateImageState(localPath, ImageUploadStatus.UPLOADING, retryCount = retryIndex)
        
        // 只在首次上传时通知监听器，重试时不通知
        if (retryIndex == 0) {
            uploadListener?.onUploadStart(localPath)
        } else {
            HBLog.info("[$TAG][uploadImageImmediately] retry $retryIndex/$MAX_RETRY_COUNT for: $localPath")
        }

        // Each call sends exactly one path. The "bbs" value and the trailing false are passed to
        // ImageUploader unchanged.
        ImageUploader.upload(
            context,
            compositeDisposable,
            listOf(localPath),
            "bbs",
            object : ImageUploader.UploadCallback {
                /**
                 * 上传成功回调
                 * 提取返回的URL，更新缓存状态为SUCCESS，通知监听器
                 *
                 * @param data 上传返回的图片地址
                 * @param rawData 原始响应数据
                 */
                override fun onUploadSuccess(data: Array<String>?, rawData: String?) {
                    // The mark is removed before the outcome is known, and a retry adds it back at
                    // the start of the next attempt.
                    uploadingPaths.remove(localPath)

                    // 从返回数据中提取URL
                    val url = data?.firstOrNull()?.takeIf { it.isNotBlank() }

                    if (url != null) {
                        // The state is updated before the listener is called, so a listener that
                        // reads getUploadedUrl already sees the URL.
                        markUploadSuccess(localPath, url, retryIndex)
                        uploadListener?.onUploadSuccess(localPath, url)
                        HBLog.info("[$TAG][uploadImageImmediately] success: $localPath -> $url (retry: $retryIndex)")
                    } else {
                        // URL为空，也当作失败重试
                        handleUploadFailure(context, localPath, "Empty URL returned", retryIndex) { nextRetryIndex ->
                            uploadImageImmediatelyInternal(context, compositeDisposable, localPath, nextRetryIndex)
                        }
                    }
                }

                /**
                 * 上传失败回调
                 * 如果可以重试，则进行下一轮重试
                 * 否则，最终失败
                 *
                 * @param message 错误信息
                 */
                override fun onUploadFail(message: String?) {
                    // Each failure starts the next attempt from inside this callback, with
                    // retryIndex going from 0 to 5. That makes at most 6 requests per path, and
                    // there is no delay between them.
                    handleUploadFailure(context, localPath, message, retryIndex) { nextRetryIndex ->
                        uploadImageImmediatelyInternal(context, compositeDisposable, localPath, nextRetryIndex)
                    }
                }
            },
            false
        )
    }

    /**
     * 批量上传图片（带循环重试）
     * 合并多张到一个上传调用，失败自动重试最多5次
     *
     * 工作流程：
     * 1. 过滤已上传或上传中的图片
     * 2. 检查图片文件是否存在
     * 3. 调用 ImageUploader.upload 进行批量上传
     * 4. 处理成功的图片：更新缓存，通知监听器
     * 5. 处理失败的部分图片：若可重试，转入下一轮重试
     *
     * @param context 上下文
     * @param compositeDisposable RxJava 管理器
     * @param paths 本地图片路径列表
     * @param retryIndex 当前重试次数（0=首次上传，1-5=重试）
     * @param successList 成功上传的图片路径累积列表
     * @param callback 上传完成回调
     */
    private fun uploadImagesBatch(
        context: Context,
        compositeDisposable: CompositeDisposable,
        paths: List<String>,
        retryIndex: Int,
        successList: MutableList<String>,
        callback: ((List<String>, List<String>) -> Unit)?
    ) {
        // Reached when a round is given nothing to send. The callback gets the successes so far
        // and no failures.
        if (paths.isEmpty()) {
            callback?.invoke(successList.toList(), emptyList())
            return
        }

        // On retries the in-flight check is skipped, because the failure handlers have already
        // removed these paths. A path dropped here while other paths stay valid is reported in
        // neither callback list.
        val validPaths = paths.filter { path ->
            !isUploaded(path) && (retryIndex > 0 || !isUploading(path)) && File(path).exists()
        }

        if (validPaths.isEmpty()) {
            // When nothing is left to send, only paths that count as uploaded (history hits
            // included) are added to the successes. Paths that are in flight or missing are
            // reported in neither list.
            successList.addAll(paths.filter { isUploaded(it) })
            callback?.invoke(successList.toList(), emptyList())
            return
        }

        // Only round 0 adds each path and fires onUploadStart, so the listener sees one start per
        // path however many retries follow.
        validPaths.forEach { path ->
            // 首次上传时添加到缓存并通知，重试时不通知
            if (retryIndex == 0) {
                addImage(path)
                uploadListener?.onUploadStart(path)
            }
            // 标记为上传中
            uploadingPaths.add(path)
            updateImageState(path, ImageUploadStatus.UPLOADING, retryCount = retryIndex)
        }

        if (retryIndex > 0) {
            HBLog.info("[$TAG][uploadImagesBatch] retry $retryIndex/$MAX_RETRY_COUNT for ${validPaths.size} images")
        } else {
            // Counters are reset only on the first round, so retry rounds keep adding records
            // until reportFailedUploads sends them.
            clearRetryState()
        }

        // All valid paths go in one request. handleBatchResult matches the returned URLs to paths
        // by position.
        ImageUploader.upload(
            context,
            compositeDisposable,
            validPaths,
            "bbs",
            object : ImageUploader.UploadCallback {
                override fun onUploadSuccess(data: Array<String>?, rawData: String?) {
                    // 处理成功结果
                    handleBatchResult(
                        context,
                        compositeDisposable,
                        validPaths,
                        data,
                        retryIndex,
                        successList,
                        callback
                    )
                }

                override fun onUploadFail(message: String?) {
                    // 全部失败 -> 判断是否转入下一轮重试
                    handleBatchFailure(
                        context,
                        compositeDisposable,
                        validPaths,
                        message,
                        retryIndex,
                        successList,
                        callback
                    )
                }
            },
            false
        )
    }

    /**
     * 处理批量上传失败
     *
     * 若可重试则转入下一轮；否则标记全部失败并通知监听器
     */
    private fun handleBatchFailure(
        context: Context,
        compositeDisposable: CompositeDisposable,
        validPaths: List<String>,
        message: String?,
        retryIndex: Int,
        successList: MutableList<String>,
        callback: ((List<String>, List<String>) -> Unit)?
    ) {
        // 整批失败，先移出上传中集合
        validPaths.forEach { path ->
            uploadingPaths.remove(path)
        }

        // A round is timed only if markRetryStart ran before it, which is every round after the
        // first.
        if (retryIndex > 0) {
            recordRetryDuration(retryIndex)
        }

        // canRetry is true for indexes 0 to 4. Example: index 4 fails and index 5 is tried; if
        // index 5 also fails, this branch is false and the batch ends.
        if (canRetry(retryIndex)) {
            val nextRetryIndex = retryIndex + 1
            HBLog.info("[$TAG][uploadImagesBatch] batch failed, will retry ($nextRetryIndex/$MAX_RETRY_COUNT): $message")
            markRetryStart()
            // The whole failed batch is sent again with the next index. The filter in
            // uploadImagesBatch then skips the in-flight check.
            uploadImagesBatch(context, compositeDisposable, validPaths, nextRetryIndex, successList, callback)
        } else {
            // One toast is shown per final batch failure, not one per image.
            ToastUtils.show(context.getString(R.string.upload_image_fail))
            // 已达最大重试次数，全部标记为失败
            validPaths.forEach { path ->
                updateImageState(path, ImageUploadStatus.FAILED, message, retryIndex)
                // After the last failure each path is marked FAILED with the server message and
                // reported.
                uploadListener?.onUploadFailed(path, message ?: "Unknown error")
            }
            if (retryCount > 0) {
                reportFailedUploads()
            }
            // Successes from earlier rounds stay in successList. The failure list is only this
            // round's paths.
            callback?.invoke(successList.toList(), validPaths)
            HBLog.error("[$TAG][uploadImagesBatch] batch failed after $MAX_RETRY_COUNT retries: $message")
        }
    }

    /**
     * 处理批量上传结果
     */
    private fun handleBatchResult(
        context: Context,
        compositeDisposable: CompositeDisposable,
        validPaths: List<String>,
        data: Array<String>?,
        retryIndex: Int,
        successList: MutableList<String>,
        callback: ((List<String>, List<String>) -> Unit)?
    ) {
        val failedPaths = mutableListOf<String>()

        // 处理每张图片的结果
        validPaths.forEachIndexed { index, path ->
            uploadingPaths.remove(path)
            // data[i] is taken as the URL for validPaths[i]. Example: 3 paths but 2 URLs means the
            // third path fails alone; here, unlike in matchBatchUrls, a length mismatch does not
            // fail the whole batch.
            val url = data?.getOrNull(index)?.takeIf { it.isNotBlank() }

            if (url != null) {
                markUploadSuccess(path, url, retryIndex)
                uploadListener?.onUploadSuccess(path, url)
                successList.add(path)
                HBLog.info("[$TAG][uploadImagesBatch] success: $path -> $url (retry: $retryIndex)")
            } else {
                // The path is marked FAILED at once. If a retry follows, uploadImagesBatch sets it
                // back to UPLOADING.
                updateImageState(path, ImageUploadStatus.FAILED, "Empty URL", retryIndex)
                failedPaths.add(path)
                HBLog.error("[$TAG][uploadImagesBatch] empty url for: $path")
            }
        }

        if (retryIndex > 0) {
            recordRetryDuration(retryIndex)
        }

        // 如果有失败的图片且可以重试，继续重试
        if (failedPaths.isNotEmpty() && canRetry(retryIndex)) {
            HBLog.info("[$TAG][uploadImagesBatch] ${failedPaths.size} images failed, will retry")
            markRetryStart()
            uploadImagesBatch(context, compositeDisposable, failedPaths, retryIndex + 1, successList, callback)
        } else {
            // 完成（全部成功或达到最大重试次数）
            failedPaths.forEach { path ->
                uploadListener?.onUploadFailed(path, "Empty URL")
            }
            if (retryCount > 0) {
                reportFailedUploads()
            }
            callback?.invoke(successList.toList(), failedPaths)
        }
    }

    /**
     * 处理单张图片上传失败
     * 如果还没达到最大重试次数，则进行下一轮重试
     * 否则，标记为最终失败
     *
     * @param context 上下文
     * @param localPath 本地文件路径
     * @param errorMessage 错误信息
     * @param retryIndex 当前重试次数
     * @param onRetry 重试回调，参数为下一轮的重试次数
     */
    private fun handleUploadFailure(
        context: Context,
        localPath: String,
        errorMessage: String?,
        retryIndex: Int,
        onRetry: (Int) -> Unit
    ) {
        uploadingPaths.remove(localPath)

        if (retryIndex > 0) {
            recordRetryDuration(retryIndex)
        }

        if (canRetry(retryIndex)) {
            val nextRetryIndex = retryIndex + 1
            HBLog.info("[$TAG] upload failed, will retry ($nextRetryIndex/$MAX_RETRY_COUNT): $localPath, error: $errorMessage")
            markRetryStart()
            // The next attempt is started right away, from inside the current upload callback.
            onRetry(nextRetryIndex)
        } else {
            ToastUtils.show(context.getString(R.string.upload_image_fail))
            // 最终失败，已达最大重试次数
            updateImageState(localPath, ImageUploadStatus.FAILED, errorMessage, retryIndex)
            uploadListener?.onUploadFailed(localPath, errorMessage ?: "Unknown error")
            HBLog.error("[$TAG] upload failed after $MAX_RETRY_COUNT retries: $localPath, error: $errorMessage")
            // This is called without the retryCount guard used elsewhere. reportFailedUploads
            // returns early by itself when nothing was recorded.
            reportFailedUploads()
        }
    }

    /**
     * copy keeps url and localPath. errorMessage and retryCount are always overwritten, so the
     * default null clears an earlier message. An untracked path is added again, unlike in
     * markUploadSuccess.
     */
    private fun updateImageState(
        localPath: String,
        status: ImageUploadStatus,
        errorMessage: String? = null,
        retryCount: Int = 0
    ) {
        val existingState = uploadStateCache[localPath]
        if (existingState != null) {
            uploadStateCache[localPath] = existingState.copy(
                status = status,
                errorMessage = errorMessage,
                retryCount = retryCount
            )
        } else {
            uploadStateCache[localPath] = ImageUploadState(
                localPath = localPath,
                status = status,
                errorMessage = errorMessage,
                retryCount = retryCount
            )
        }
    }

    /**
     * The history is written even for a path that is no longer tracked, so a later addImage
     * restores this URL without uploading.
     */
    private fun markUploadSuccess(localPath: String, url: String, retryCount: Int) {
        val existingState = uploadStateCache[localPath]
        val newState = if (existingState != null) {
            existingState.copy(url = url, status = ImageUploadStatus.SUCCESS, retryCount = retryCount)
        } else {
            ImageUploadState(
                localPath = localPath,
                url = url,
                status = ImageUploadStatus.SUCCESS,
                retryCount = retryCount
            )
        }
        // A path removed while its upload was in flight is not tracked again.
        if (existingState != null) {
            uploadStateCache[localPath] = newState
        }
        uploadedUrlHistory[localPath] = url
    }

    /**
     * 批量上传单轮（不内部重试，由外层循环驱动重试轮次）
     * 失败的图片通过回调返回，由外层决定是否重试以及重试多少次
     */
    private suspend fun uploadBatchOnce(
        context: Context,
        compositeDisposable: CompositeDisposable,
        paths: List<String>,
        retryIndex: Int
    ): BatchUploadResult = suspendCancellableCoroutine { continuation ->
        if (paths.isEmpty()) {
            // An empty list resumes at once, without any request.
            continuation.resume(BatchUploadResult(0, emptyList()))
            return@suspendCancellableCoroutine
        }

        // Every path is marked in flight before the request is sent. onUploadStart fires only in
        // round 0.
        paths.forEach { path ->
            uploadingPaths.add(path)
            updateImageState(path, ImageUploadStatus.UPLOADING, retryCount = retryIndex)
            if (retryIndex == 0) uploadListener?.onUploadStart(path)
        }

        if (retryIndex > 0) {
            HBLog.info("[$TAG][uploadBatchOnce] retry $retryIndex/$MAX_RETRY_COUNT for ${paths.size} images")
        }

        // Each callback resumes the continuation exactly once. If the coroutine has already been
        // cancelled, kotlinx.coroutines ignores the resume, but the state changes made before it
        // still happen.
        ImageUploader.upload(
            context,
            compositeDisposable,
            paths,
            "bbs",
            object : ImageUploader.UploadCallback {
                override fun onUploadSuccess(data: Array<String>?, rawData: String?) {
                    // matchBatchUrls updates states and notifies the listener before the suspended
                    // caller resumes.
                    continuation.resume(matchBatchUrls(paths, data, retryIndex))
                }

                override fun onUploadFail(message: String?) {
                    // A failed request fails every path, and all of them are returned so the loop
                    // can resend them.
                    paths.forEach { path ->
                        uploadingPaths.remove(path)
                        updateImageState(path, ImageUploadStatus.FAILED, message, retryIndex)
                    }
                    HBLog.error("[$TAG][uploadBatchOnce] batch failed: $message")
                    continuation.resume(BatchUploadResult(0, paths.toList()))
                }
            },
            false
        )
    }

    /**
     * 将批量上传返回的URL列表匹配到各自的图片路径
     */
    private fun matchBatchUrls(
        paths: List<String>,
        data: Array<String>?,
        retryIndex: Int
    ): BatchUploadResult {
        val successCount: Int
        val failedPaths: List<String>

        // The URL count must match the path count exactly, or the whole round fails. Example: 3
        // paths and 2 URLs means all 3 are marked failed with successCount 0. When the sizes
        // match, blank entries fail one by one.
        if (data != null && data.size == paths.size) {
            var count = 0
            val failed = mutableListOf<String>()
            paths.forEachIndexed { index, path ->
                uploadingPaths.remove(path)
                val url = data[index].takeIf { it.isNotBlank() }
                if (url != null) {
                    markUploadSuccess(path, url, retryIndex)
                    uploadListener?.onUploadSuccess(path, url)
                    count++
                    HBLog.info("[$TAG][uploadBatchOnce] success: $path -> $url (retry: $retryIndex)")
                } else {
                    updateImageState(path, ImageUploadStatus.FAILED, "Empty URL", retryIndex)
                    failed.add(path)
                    HBLog.error("[$TAG][uploadBatchOnce] empty url for: $path")
                }
            }
            successCount = count
            failedPaths = failed
        } else {
            paths.forEach { path ->
                uploadingPaths.remove(path)
                updateImageState(path, ImageUploadStatus.FAILED, "URL count mismatch", retryIndex)
            }
            successCount = 0
            failedPaths = paths.toList()
            HBLog.error("[$TAG][uploadBatchOnce] url count mismatch: expected ${paths.size}, got ${data?.size ?: 0}")
        }

        return BatchUploadResult(successCount, failedPaths)
    }

    /**
     * Holds this round's success count and the failed paths that the next round resends.
     */
    data class BatchUploadResult(val successCount: Int, val failedPaths: List<String>)

    /**
     * Indexes 0 to 4 may retry, so a chain makes at most 6 attempts in all.
     */
    private fun canRetry(retryIndex: Int): Boolean {
        return retryIndex < MAX_RETRY_COUNT
    }

    private fun markRetryStart() {
        retryStartMillis = System.currentTimeMillis()
    }

    private fun clearRetryState() {
        retryStartMillis = 0L
        retryCount = 0
        retryRecords.clear()
    }

    private fun recordRetryDuration(retryIndex: Int) {
        // Nothing is recorded unless markRetryStart opened a timing.
        if (retryStartMillis <= 0) return
        val duration = System.currentTimeMillis() - retryStartMillis
        // The index is stored as a string. Example: markRetryStart at 1000 ms and this call at
        // 1800 ms give duration 800, and retryCount becomes 1.
        retryRecords.add(RetryRecord(retry_index = retryIndex.toString(), duration = duration))
        retryCount++
        retryStartMillis = 0L
        HBLog.info("[$TAG] retry $retryIndex completed, duration: ${duration}ms")
    }

    private fun reportFailedUploads() {
        // Sends nothing for a run without retries.
        if (retryCount <= 0 && retryRecords.isEmpty()) return
        val params = JsonObject().apply {
            addProperty("retry_count", retryCount.toString())
            addProperty("retry_detail", JsonUtils.toJson(retryRecords))
        }
        EventLogManager.logEvent("1", "/bbs/post/upload_img_failed", null, params)
        // Clearing after sending stops the same records from being reported twice.
        clearRetryState()
    }
}
