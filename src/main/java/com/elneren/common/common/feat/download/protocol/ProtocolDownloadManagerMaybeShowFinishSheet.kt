/*
 * Shows the finish sheet for a copy of the task carrying the given sheet status. It uses the
 * context's activity or else the current activity, and skips showing when none exists or it is
 * finishing.
 */
package com.elneren.common.common.feat.download.protocol

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.elneren.common.common.feat.download.protocol.download.DownloadTask

private fun maybeShowFinishSheet(context: Context, displayTask: DownloadTask, sheetStatus: String) {
    val activity = context as? FragmentActivity ?: currentActivity()
    if (activity != null && !activity.isFinishing) {
        showSheet(activity, displayTask.copy(sheetStatus = sheetStatus))
    }
}
