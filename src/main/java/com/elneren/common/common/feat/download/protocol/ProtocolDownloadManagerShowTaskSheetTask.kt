package com.elneren.common.common.feat.download.protocol

import androidx.fragment.app.FragmentActivity

import com.elneren.common.common.feat.download.protocol.download.DownloadTask

/**
 * 查询任务（用于引导弹窗）
 * @param activity 当前 Activity
 * @param packageName 包名
 * @return 下载任务，不存在返回 null
 */
internal suspend fun queryTaskForSheet(activity: FragmentActivity, packageName: String): DownloadTask? {
    val dataSource = ProtocolDownloadManager.getUserCommonDbDataSource(activity)
    // Looks up by package name only; returns null when no stored task matches.
    return dataSource.queryByPackageName(packageName)
}
