package com.elneren.xiaoheihe.module.account.utils

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import com.elneren.xiaoheihe.base.BaseActivity
import com.google.gson.JsonObject
import com.tencent.smtt.sdk.WebView

/**
 * A task page asks how long another app was used since the task began (reportPackageUsage): the
 * system's usage statistics give the time in the foreground, which goes back to the page as the
 * event "package_usage" (the page's IxrilinGame.emit, as the handler's other events). Without usage
 * access the system's usage-access settings open instead.
 */
object PackageUsageHelper {
    @JvmStatic
    fun reportUsage(activity: BaseActivity, webView: WebView?, startTime: Long, packageName: String?, taskId: String?) {
        val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName) != AppOpsManager.MODE_ALLOWED) {
            activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            return
        }
        val manager = activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val usage = manager.queryAndAggregateUsageStats(startTime, System.currentTimeMillis())[packageName]
        val result = JsonObject()
        result.addProperty("task_id", taskId)
        result.addProperty("package_name", packageName)
        result.addProperty("usage_time", (usage?.totalTimeInForeground ?: 0L) / 1000)
        webView?.loadUrl("javascript:IxrilinGame.emit(\"package_usage\", $result);")
    }
}
