/*
 * Shows a protocol-triggered task's install sheet on the current activity, when one exists and is
 * not finishing.
 */
package com.elneren.common.common.feat.download.protocol

import com.elneren.common.common.feat.download.protocol.download.DownloadTask

/**
 * 触发安装引导弹框
 * 当前 Activity 可用时弹出引导
 */
internal suspend fun showProtocolTriggeredInstallSheetIfReady(displayTask: DownloadTask) {
    // Without a current activity, nothing is shown.
    val activity = ProtocolDownloadManager.getCurrentActivity() ?: return
    if (!activity.isFinishing) {
        // 协议触发下载，直接显示引导弹框
        ProtocolDownloadManager.showSheet(activity, displayTask)
    }
}
