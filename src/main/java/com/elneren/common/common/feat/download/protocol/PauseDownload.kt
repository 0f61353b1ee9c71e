/*
 * Pauses a stored download by package name, writing the current byte count and paused status to
 * the data source and then to the manager's in-memory task.
 */
package com.elneren.common.common.feat.download.protocol

suspend fun pauseDownload(packageName: String) {
    val appContext = ProtocolDownloadManager.appContext()
    // With no stored task for the package there is nothing to pause, so it returns.
    val currentTask = ProtocolDownloadManager.dataSource(appContext).findTask(packageName) ?: return
    val downloadedBytes = ProtocolDownloadManager.downloadedBytes(currentTask)
    // Persist the paused state first, then update the in-memory copy and notification
    ProtocolDownloadManager.dataSource(appContext).updateTaskStatus(
        packageName = packageName,
        status = "paused",
        downloadedBytes = downloadedBytes,
        savePath = currentTask.savePath,
        errorMessage = null
    )
    // Reuses the byte count read once above, so the stored and in-memory counts match.
    val pausedTask = currentTask.copy(
        status = "paused",
        downloadedBytes = downloadedBytes,
        errorMessage = null,
        updatedAt = System.currentTimeMillis()
    )
    ProtocolDownloadManager.saveTask(pausedTask)
    ProtocolDownloadManager.refreshNotification(appContext, pausedTask)
}
