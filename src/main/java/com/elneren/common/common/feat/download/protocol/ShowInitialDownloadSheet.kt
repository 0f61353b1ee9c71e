/*
 * Shows the download sheet for a task on the current activity, with the task's paymentType set to
 * "download_shown".
 */
package com.elneren.common.common.feat.download.protocol

import com.elneren.common.common.feat.download.protocol.download.DownloadTask

suspend fun showInitialDownloadSheet(task: DownloadTask) {
    val activity = ProtocolDownloadManager.currentActivity() ?: return
    // A finishing activity gets no sheet.
    if (activity.isFinishing) {
        return
    }
    ProtocolDownloadManager.showDownloadSheet(
        activity = activity,
        task = task.copy(paymentType = "download_shown")
    )
}
