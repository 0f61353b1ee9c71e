/*
 * Loads a package's task on the IO dispatcher and shows its sheet, silently stopping when no
 * activity or task exists.
 */
package com.elneren.common.common.feat.download.protocol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun showTaskSheetBody(packageName: String) {
    val activity = ProtocolDownloadManager.currentActivity() ?: return
    val task = withContext(Dispatchers.IO) { loadTask(activity, packageName) } ?: return
    ProtocolDownloadManager.showTaskSheet(activity, task)
}
