/*
 * Shows the stored pending install guide for an activity, but only when no guide is already
 * showing and pending guide info exists.
 */
package com.elneren.common.common.feat.download.protocol

import androidx.fragment.app.FragmentActivity

/**
 * 显示待安装引导
 */
internal suspend fun showPendingInstallGuides(activity: FragmentActivity) {
    // 如果已有引导在显示，不重复
    if (ProtocolDownloadManager.isInstallGuideShown(activity.applicationContext)) return

    // 取待显示的引导信息，没有则结束
    val pendingInfo = ProtocolDownloadManager.getPendingSheetInfo(activity.applicationContext) ?: return
    ProtocolDownloadManager.showPendingSheet(activity, pendingInfo.task, pendingInfo.sheetStatus)
}
