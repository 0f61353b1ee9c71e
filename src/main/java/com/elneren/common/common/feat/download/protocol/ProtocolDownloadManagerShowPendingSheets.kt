/*
 * Shows the stored pending install guide unless a guide is already showing; without pending info
 * it does nothing.
 */
package com.elneren.common.common.feat.download.protocol

import androidx.fragment.app.FragmentActivity

/**
 * 显示待安装引导
 * 如果已有引导在显示，则不重复显示
 *
 * @param activity 当前Activity
 */
internal suspend fun showPendingSheets(activity: FragmentActivity) {
    // 如果已有引导在显示，不重复
    if (ProtocolDownloadManager.isInstallGuideShown(activity.applicationContext)) return

    // 取待显示的引导信息，有则显示
    val pendingInfo = ProtocolDownloadManager.getPendingSheetInfo(activity.applicationContext)
    // Null means nothing is pending, so the call ends without showing a sheet.
    if (pendingInfo != null) {
        ProtocolDownloadManager.showPendingSheet(activity, pendingInfo.task, pendingInfo.sheetStatus)
    }
}
