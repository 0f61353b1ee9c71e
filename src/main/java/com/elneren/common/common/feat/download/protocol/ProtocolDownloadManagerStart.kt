/*
 * Saves a new task for a request, picks a sheet by completion status, then records and finishes.
 */
package com.elneren.common.common.feat.download.protocol

import android.content.Context

private suspend fun startBody(
    request: WidgetRequest,
    context: Context,
    showInitialSheet: Boolean,
) {
    val initial = ProtocolDownloadManager.createTask(request, context)
    // Read before saveTask, so the result reflects the stored state prior to this save.
    val previous = ProtocolDownloadManager.getDbDataSource(context).queryTask(request.packageName)
    val task = ProtocolDownloadManager.getDbDataSource(context).saveTask(initial)

    ProtocolDownloadManager.updateTask(previous, initial)
    // With the flag set, completed shows the initial install sheet, any other status the force
    // sheet.
    val forceInitialInstallSheet = showInitialSheet && task.status == "completed"

    if (forceInitialInstallSheet) {
        ProtocolDownloadManager.showInitialInstallSheet(context, task)
    }

    if (showInitialSheet && task.status != "completed") {
        ProtocolDownloadManager.showForceInstallSheet(context, task)
    }

    ProtocolDownloadManager.recordTaskState(task)
    ProtocolDownloadManager.finish(context, task, forceInitialInstallSheet)
}
