/*
 * Records an install time for a package's stored task, then either installs it on the main thread
 * or adds the package to the pending set and starts a download. Packages with no stored task are
 * ignored.
 */
package com.elneren.common.common.feat.download.protocol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun install(packageName: String) {
    val context = appContext()
    val task = dataSource(context).findTask(packageName) ?: return
    dataSource(context).updateLastInstallTime(packageName, System.currentTimeMillis())
    if (isDownloaded(context)) {
        pendingPackages().remove(packageName)
        withContext(Dispatchers.Main) {
            ProtocolDownloadUtils.installApp(context, task)
        }
    } else {
        pendingPackages().add(packageName)
        withContext(Dispatchers.Main) {
            startDownload(context)
        }
    }
}
