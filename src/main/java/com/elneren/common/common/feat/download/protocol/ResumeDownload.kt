/*
 * Resumes a stored download by restarting it through the manager on the main thread, with manual
 * set to false.
 */
package com.elneren.common.common.feat.download.protocol

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resumeDownload(context: Context, packageName: String) {
    val task = ProtocolDownloadManager.dataSource(context).findTask(packageName) ?: return
    // The start call is switched onto the main dispatcher.
    withContext(Dispatchers.Main) {
        ProtocolDownloadManager.startDownload(
            context = context,
            task = ProtocolDownloadManager.toRequestTask(task),
            manual = false
        )
    }
}
