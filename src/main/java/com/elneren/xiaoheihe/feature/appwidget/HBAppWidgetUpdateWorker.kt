/*
 * Runs a WorkManager job that refreshes the home-screen widgets. It first asks AppWidgetStatus
 * whether any widget is active. If none is, it resets that status and succeeds without refreshing.
 * Otherwise it calls HBWidgetRefreshHelper.refreshAllNow and turns any thrown error into a retry.
 */
package com.elneren.xiaoheihe.feature.appwidget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elneren.ixrilin.hblog.HBLog

class HBAppWidgetUpdateWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val appContext = applicationContext
        if (!AppWidgetStatus.hasActiveWidgets(appContext)) {
            AppWidgetStatus.reset(appContext)
            HBLog.info("[WidgetWorker] finish without refresh, no active widget")
            return Result.success()
        }

        return try {
            HBWidgetRefreshHelper.refreshAllNow(appContext)
            HBLog.info("[WidgetWorker] periodic refresh success")
            Result.success()
        } catch (error: Throwable) {
            HBLog.warn("[WidgetWorker] periodic refresh failed: ${error.message}", error)
            // Retry lets WorkManager run this work again later under its backoff policy instead of
            // failing it.
            Result.retry()
        }
    }
}
