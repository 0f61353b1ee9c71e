/*
 * Downloads APK files with Android's DownloadManager, reusing a cached download id so that each
 * file is fetched only once and installed straight away if it is already there. startDownload runs
 * each request on an app-wide coroutine scope and holds one mutex for the whole of
 * performDownload, so the lookup, status checks and enqueue of two calls never interleave.
 * performDownload picks a cache key: the bundleId, or else the file name after the last slash. It
 * keeps the cached id only if the system's record still has the same URI. Then it either opens the
 * installer, skips a pending or running download, or enqueues a new one and stores the new id
 * under that key.
 */
package com.elneren.common.common.download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.elneren.common.common.coroutine.ApplicationCoroutineScope
import com.elneren.hbcache.DownloadCache
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.JvmStatic

object HbDownloadManager {

    private const val TAG = "HbDownloadManager-dbg"

    /**
     * Shared by every call; because it is held until the new id is stored, a second request for
     * the same key sees that id and stops at the pending or running check.
     */
    private val downloadMutex: Mutex = Mutex()

    @JvmStatic
    fun startDownload(
        context: Context,
        url: String,
        bundleId: String? = null,
    ) {
        ApplicationCoroutineScope.getAppScope().launch {
            downloadMutex.withLock {
                performDownload(context, url, bundleId)
            }
        }
    }

    /**
     * 主流程代码。
     */
    private suspend fun performDownload(
        context: Context,
        url: String?,
        bundleId: String?,
    ) {
        withContext(Dispatchers.IO) {
            if (url.isNullOrEmpty()) {
                HBLog.v("[HbDownloadManager][performDownload] download url is null or empty, bundledId: $bundleId")
                return@withContext
            }
            val downloadService = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            if (downloadService == null) {
                HBLog.v("[HbDownloadManager][performDownload] DownloadManager is null")
                return@withContext
            }
            // 先判断是否有下载记录的对应 Id
            try {
                val preparedUrl = url.trim()
                val index = preparedUrl.lastIndexOf("/") + 1
                val apkName = preparedUrl.substring(index)
                // takeIf yields null when the stored record's URI differs or cannot be read, and
                // -1 then makes both status checks return false, so a fresh download is enqueued.
                val downloadId = findDownloadId(bundleId, apkName)
                    .takeIf { isSameDownloadUrl(downloadService, it, preparedUrl) } ?: -1L
                val isSuccessful = isDownloadSuccessful(
                    downloadService,
                    downloadId
                )
                // Success is checked first, so a finished download opens the installer instead of
                // being downloaded again.
                if (isSuccessful) {
                    // 已经下载完成
                    installDownloadedApk(downloadService, context, downloadId)
                    return@withContext
                }
                val isPendingOrRunning = isDownloadPendingOrRunning(
                    downloadService,
                    downloadId
                )
                if (isPendingOrRunning) {
                    // 下载任务在准备或者正在执行中，不处理
                    HBLog.info("[HbDownloadManager][performDownload] has pending or running download req, url: $url, bundledId: $bundleId")
                    return@withContext
                }
                val downloadDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                }
                val request = DownloadManager.Request(Uri.parse(preparedUrl)).apply {
                    setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        apkName
                    )
                }
                val enqueuedId = downloadService.enqueue(request)
                // The key must be chosen as in findDownloadId, or the next call would not find
                // this id.
                if (!bundleId.isNullOrEmpty()) {
                    DownloadCache.putLong(bundleId, enqueuedId)
                } else {
                    DownloadCache.putLong(apkName, enqueuedId)
                }
                // Toasts are shown on the main thread while the rest of this block runs on IO.
                withContext(Dispatchers.Main) {
                    ToastUtils.show("开始下载...")
                }
            } catch (error: Throwable) {
                HBLog.warn("[HbDownloadManager] [startDownload] error: ${error.message}", error)
                withContext(Dispatchers.Main) {
                    ToastUtils.show("下载失败: ${error.message}")
                }
            }
        }
    }

    private fun findDownloadId(bundleId: String?, apkName: String): Long {
        val downloadKey = if (bundleId.isNullOrEmpty()) {
            apkName
        } else {
            bundleId
        }
        val downloadId = DownloadCache.getLong(downloadKey)
        return downloadId
    }

    private fun isSameDownloadUrl(
        downloadManager: DownloadManager,
        downloadId: Long,
        url: String
    ): Boolean {
        // A negative id stands for no usable record, so the system is not queried.
        if (downloadId < 0L) {
            return false
        }
        return try {
            downloadManager.query(
                DownloadManager.Query().setFilterById(downloadId)
            ).use { cursor ->
                cursor.moveToFirst() &&
                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) == url
            }
        } catch (e: Throwable) {
            // Any query error counts as a different URL, which leads to a new download.
            false
        }
    }

    private fun isDownloadPendingOrRunning(
        downloadManager: DownloadManager,
        downloadId: Long
    ): Boolean {
        if (downloadId < 0L) {
            // 不存在对应 id，不可能是准备或者正在下载中
            return false
        }
        return try {
            downloadManager.query(
                DownloadManager.Query()
                    .setFilterByStatus(DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING)
                    .setFilterById(downloadId)
            ).use { cursor ->
                cursor.count > 0
            }
        } catch (e: Throwable) {
            // A failed query counts as not active, so performDownload goes on to enqueue.
            false
        }
    }

    private fun isDownloadSuccessful(
        downloadManager: DownloadManager,
        downloadId: Long
    ): Boolean {
        if (downloadId < 0L) {
            return false
        }
        return try {
            downloadManager.query(
                DownloadManager.Query()
                    .setFilterById(downloadId)
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
            ).use { cursor ->
                cursor.count > 0
            }
        } catch (e: Throwable) {
            false
        }
    }

    private fun installDownloadedApk(
        downloadManager: DownloadManager,
        context: Context,
        downloadId: Long,
    ) {
        try {
            val downloadUri = downloadManager.getUriForDownloadedFile(downloadId)
            val mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId)
            // Only content whose MIME type starts with the APK package type is opened; any other
            // type leaves validatedUri null and nothing is launched.
            val validatedUri = if (mimeType?.startsWith("application/vnd.android.package-archive") == true) {
                downloadUri
            } else {
                null
            }
            validatedUri?.also {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(downloadUri, mimeType)
                    // The installer has to be allowed to read the content URI that the download
                    // manager returns.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                context.startActivity(intent)
            }
        } catch (e: Throwable) {
            // Errors such as no activity to handle the intent are only logged here, so
            // performDownload returns without a toast.
            HBLog.warn("[DownloadManager][tryInstallDownloadedApk] bundleId: $downloadId, error: ${e.message}", e)
        }
    }

}
