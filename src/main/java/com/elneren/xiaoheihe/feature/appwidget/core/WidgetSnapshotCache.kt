/*
 * Keeps the last successful payload for each widget type and request in private SharedPreferences
 * so a failed remote load can still show earlier data. loadWithFallback runs the remote loader and
 * turns any non-cancellation exception into an unsuccessful result. It then stores, clears or
 * reads a snapshot depending on whether the result succeeded, carried a payload, or failed with a
 * recoverable status. Each snapshot is five entries that share one hashed key prefix from
 * buildKey, and the read, write and clear paths all build that prefix the same way.
 */
package com.elneren.xiaoheihe.feature.appwidget.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.elneren.ixrilin.hblog.HBLog
import java.security.MessageDigest
import java.util.concurrent.CancellationException

object WidgetSnapshotCache {
    private const val prefsName = "ixrilin_widget_snapshot_cache"
    private const val payloadSuffix = "_payload"
    private const val statusSuffix = "_status"
    private const val messageSuffix = "_message"
    private const val updatedAtSuffix = "_updated_at"
    private const val successfulSuffix = "_successful"
    private const val loginStatus = "login"
    private const val reloginStatus = "relogin"
    private val gson = Gson()

    /**
     * 构建 Widget 快照在 SharedPreferences 中的缓存键。
     */
    private fun buildKey(type: IxriLinWidgetType, request: WidgetRequest): String {
        return buildString {
            append(type.widgetKey)
            append("_")
            // A null widgetId becomes "all", so requests without an id share one snapshot per
            // type.
            append(request.widgetId ?: "all")

            // Sorting makes the key independent of map insertion order, e.g. {b=2, a=1} with no
            // widgetId always gives "<widgetKey>_all_a=1_b=2" before hashing.
            request.extraParams.toSortedMap().forEach { (key, value) ->
                append("_")
                append(key)
                append("=")
                append(value)
            }
        }.let(::hashKey)
    }

    /**
     * 根据结果状态判断当前失败是否适合触发缓存兜底。
     */
    private fun <T : Any> isRecoverable(result: WidgetResult<T>): Boolean = when (result.status) {
        // A failure with no status counts as recoverable, so the cache fallback is still tried.
        null -> true
        loginStatus, "privacy_not_agreed", reloginStatus -> false
        else -> true
    }

    /**
     * 清理指定快照缓存。
     */
    private fun clearSnapshot(context: Context, type: IxriLinWidgetType, request: WidgetRequest) {
        val key = buildKey(type = type, request = request)
        // commit = true blocks until the removal is written to disk rather than queuing it.
        preferences(context).edit(commit = true) {
            remove(key + payloadSuffix)
            remove(key + statusSuffix)
            remove(key + messageSuffix)
            remove(key + updatedAtSuffix)
            remove(key + successfulSuffix)
        }
    }

    /**
     * 获取 Widget 快照所使用的 SharedPreferences 实例。
     */
    private fun preferences(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    /**
     * 从 SharedPreferences 中读取指定类型的 Widget 快照。
     */
    private fun <T : Any> readSnapshot(
        context: Context,
        type: IxriLinWidgetType,
        payloadClass: Class<T>,
        request: WidgetRequest,
    ): WidgetResult<T>? {
        val key = buildKey(type = type, request = request)
        // Only a missing payload means no snapshot; the other four fields fall back to defaults
        // below.
        val encodedPayload = preferences(context).getString(key + payloadSuffix, null) ?: return null

        // Any decoding failure is logged and yields null, so the caller returns the original
        // failed result.
        return runCatching {
            WidgetResult(
                type = type,
                payload = gson.fromJson(encodedPayload, payloadClass),
                status = preferences(context).getString(key + statusSuffix, null),
                message = preferences(context).getString(key + messageSuffix, null),
                updatedAt = preferences(context).getLong(key + updatedAtSuffix, System.currentTimeMillis()),
                successful = preferences(context).getBoolean(key + successfulSuffix, true),
            )
        }.onFailure {
            HBLog.warn("[WidgetFallback] read snapshot cache failed, type=$type, message=${it.message}", it)
        }.getOrNull()
    }

    /**
     * 将成功拿到的 Widget 数据写入快照缓存。
     */
    private fun <T : Any> writeSnapshot(
        context: Context,
        request: WidgetRequest,
        result: WidgetResult<T>,
    ) {
        // Results without a payload are never stored, so no snapshot exists without its payload
        // entry.
        val payload = result.payload ?: return
        val key = buildKey(type = result.type, request = request)
        preferences(context).edit(commit = true) {
            putString(key + payloadSuffix, gson.toJson(payload))
            putString(key + statusSuffix, result.status)
            putString(key + messageSuffix, result.message)
            putLong(key + updatedAtSuffix, result.updatedAt)
            putBoolean(key + successfulSuffix, result.successful)
        }
    }

    /**
     * 使用 SHA-256 生成稳定的快照键名。
     */
    private fun hashKey(raw: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
        // The 32 digest bytes become a 64-character lowercase hex name, whatever the length of the
        // extra parameters.
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }

    /**
     * 清空 SharedPreferences 中的全部快照缓存。
     */
    fun clearAll(context: Context) {
        // This drops every entry in the snapshot preferences file for all types and requests at
        // once.
        preferences(context).edit(commit = true) {
            clear()
        }
    }

    /**
     * 执行远程加载；成功时写入或清理快照，失败且状态可恢复时回退到本地缓存快照。
     */
    suspend fun <T : Any> loadWithFallback(
        context: Context,
        type: IxriLinWidgetType,
        payloadClass: Class<T>,
        request: WidgetRequest,
        source: String,
        remoteLoad: suspend () -> WidgetResult<T>,
    ): WidgetResult<T> {
        val result = try {
            remoteLoad()
        } catch (error: Exception) {
            // Cancellation is rethrown so a cancelled coroutine is not reported as a load failure
            // or answered from the cache.
            if (error is CancellationException) throw error
            HBLog.warn("[WidgetFallback] remote load threw exception, source=$source, type=$type, widgetId=${request.widgetId}, message=${error.message}", error)
            WidgetResult<T>(
                type = type,
                successful = false,
                message = error.message,
            )
        }

        // A successful load never reads the cache; an empty success clears the old snapshot so
        // outdated data is not shown later.
        if (result.successful) {
            if (result.payload != null) {
                writeSnapshot(context, request, result)
            } else {
                HBLog.info("[WidgetFallback] skip cached snapshot because remote returns empty, source=$source, type=$type, widgetId=${request.widgetId}, status=${result.status}")
                clearSnapshot(context, type, request)
            }
            return result
        }

        // Login, relogin and privacy failures also remove the snapshot, so cached data is not
        // shown until those conditions are resolved.
        if (!isRecoverable(result)) {
            HBLog.info("[WidgetFallback] skip cached snapshot because status is not recoverable, source=$source, type=$type, widgetId=${request.widgetId}, status=${result.status}")
            clearSnapshot(context, type, request)
            return result
        }

        // The snapshot comes back as stored, with its saved flag and timestamp; the failure's
        // message is not merged in.
        val fallback = readSnapshot(context, type, payloadClass, request)
        if (fallback != null) {
            HBLog.info("[WidgetFallback] use cached snapshot, source=$source, type=$type, widgetId=${request.widgetId}, message=${result.message}")
            return fallback
        }

        // With no usable snapshot, the caller gets the failed result itself.
        return result
    }
}
