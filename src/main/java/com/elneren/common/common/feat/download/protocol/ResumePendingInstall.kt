/*
 * Hands a download task to the manager to carry out its pending install.
 */
package com.elneren.common.common.feat.download.protocol

import android.content.Context
import com.elneren.common.common.feat.download.protocol.download.DownloadTask

suspend fun resumePendingInstall(context: Context, task: DownloadTask) {
    ProtocolDownloadManager.installPending(context, task)
}
