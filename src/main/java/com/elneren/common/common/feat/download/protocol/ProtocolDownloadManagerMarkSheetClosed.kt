/*
 * Removes a known package from the pending set and saves the status derived from its task as its
 * sheet status.
 */
package com.elneren.common.common.feat.download.protocol

suspend fun markSheetClosed(packageName: String) {
    val context = appContext()
    val task = dataSource(context).findTask(packageName) ?: return
    pendingPackages().remove(packageName)
    val status = statusOf(task)
    dataSource(context).updateSheetStatus(packageName, status)
}
