/*
 * Shows one pending guide: the task is copied with the given sheetStatus, and the copy is passed
 * to ProtocolDownloadManager.showSheet.
 */
package com.elneren.common.common.feat.download.protocol

import androidx.fragment.app.FragmentActivity

import com.elneren.common.common.feat.download.protocol.download.DownloadTask

/**
 * 显示单个待处理的引导
 * 根据传入的 sheetStatus 显示对应的引导
 */
internal suspend fun showPendingSheet(
    activity: FragmentActivity,
    task: DownloadTask,
    sheetStatus: String
) {
    // Returns without showing anything while the activity is finishing.
    if (activity.isFinishing) return

    // 使用传入的 sheetStatus 重建 task
    val updatedTask = task.copy(sheetStatus = sheetStatus)
    ProtocolDownloadManager.showSheet(activity, updatedTask)
}
