/*
 * Keeps an in-memory registry of download tasks and a notification icon cache, and offers cancel
 * and install operations that each run in their own IO coroutine. Cancelling reads the task from
 * the database, deletes its file, resets the stored status and progress, stops the foreground
 * service entry and clears the notification. It then swaps the in-memory task for a reset copy.
 * Installing restores the task and then checks pending tasks, both on the main thread and in that
 * order.
 */
package com.elneren.common.common.feat.download.protocol

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationManagerCompat
import com.elneren.common.common.R
import com.elneren.xiaoheihe.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elneren.common.common.feat.download.protocol.download.DownloadTask
import okhttp3.Call
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

object ProtocolDownloadManager {
    private val knownTasks: MutableMap<String, DownloadTask> = mutableMapOf()
    /**
     * Keys start with the task's processName plus a colon, so one prefix match clears every icon
     * entry for a task.
     */
    private val notificationIconCache: MutableMap<String, Bitmap> = mutableMapOf()
    private val notificationIconLoading: MutableSet<String> = mutableSetOf()

    private val appContext: Context get() = appContext()

    /**
     * Returns a new list, oldest task first by createdAt.
     */
    fun getTasks(): List<DownloadTask> = knownTasks.values.sortedBy { it.createdAt }

    /**
     * 取消下载任务。
     * 删除已下载的文件和进度，恢复为未开始状态。
     */
    fun cancel(packageName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val context = appContext
            // If the database has no row for the package, the coroutine ends without changing
            // anything.
            val task = dbDataSource(context).getTask(packageName) ?: return@launch
            // 删除文件
            task.filePath?.let {
                // runCatching keeps a failed delete from stopping the status reset below.
                runCatching {
                    File(it).delete()
                }
            }
            dbDataSource(context).updateStatus(
                pkgName = packageName,
                status = "not_started",
                bytesTransferred = 0L,
                filePath = task.filePath,
                error = null,
            )
            ProtocolDownloadForegroundService.stopTask(context, packageName, true)
            // 移除通知
            NotificationManagerCompat.from(context).cancel(packageName.hashCode())
            // Removing before saving leaves the in-memory registry holding the reset copy with
            // zero bytes and not_started.
            removeTask(task)
            saveTask(task.copy(bytesTransferred = 0L, status = "not_started"))
        }
    }

    private fun clearNotificationIconCache(task: DownloadTask) {
        notificationIconCache.keys.removeAll { it.startsWith(task.processName + ":") }
        notificationIconLoading.removeAll { it.startsWith(task.processName + ":") }
    }

    private suspend fun download(context: Context) {
        // 下载失败提示
        withContext(Dispatchers.Main) {
            // The toast is shown on the main dispatcher because it touches the UI.
            ToastUtils.show(context.getString(R.string.protocol_download_toast_failed))
        }
    }

    private suspend fun downloadToFile(call: Call) {
        // 协程被取消时同时取消网络请求
        val cancellationHandle = coroutineContext.job.invokeOnCompletion { throwable ->
            if (throwable is CancellationException) {
                call.cancel()
            }
        }
    }

    fun install(context: Context, task: DownloadTask) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                restoreTask(context, task)
            }
            // This runs as a separate main-thread step after restoreTask has finished.
            withContext(Dispatchers.Main) {
                checkPendingTasks(context)
            }
        }
    }
}
