package com.elneren.xiaoheihe.utils

import android.util.Base64
import com.google.gson.JsonObject
import com.graphice.shaderar.ShaderManager
import com.elneren.common.common.coroutine.ApplicationCoroutineScope
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SecurityUtil {
    @JvmStatic
    fun getRnd(callback: ((Boolean) -> Unit)?) {
        ApplicationCoroutineScope.appScope.launch {
            var hasRnd = false
            // Any failure of the request, including a non-object result, becomes null, so errors
            // fall through to the cached fallback instead of escaping the coroutine.
            val data = try {
                CoroutineServiceGenerator.appService
                    .getRnd().result as JsonObject?
            } catch (e: Throwable) {
                null
            }
            if (data != null) {
                val code = data["code"]
                val version = data["version"]
                // Both fields are required; if either is absent nothing is queued or cached and
                // the cached fallback below is tried.
                if (code != null && version != null) {
                    ShaderManager.putRndToQueue(
                        Base64.decode(code.asString, Base64.DEFAULT).apply {
                            // Log message is prefixed with the coroutine scope's class name
                            HBLog.info(
                                (if (!CoroutineScope::class.java.isAnonymousClass) CoroutineScope::class.java.simpleName
                                else CoroutineScope::class.java.name) + ", " + "Get Rnd Successful"
                            )
                        }
                    )
                    ShaderManager.setGles30Available(true)
                    ShaderManager.setCacheMode(version.asInt)
                    hasRnd = true

                    // The cache is written only after a successful fetch, and the flag goes in
                    // last, after the value it guards.
                    MMKVManager.putString(
                        "gles30",
                        "gles30local_vertex",
                        code.asString,
                        false
                    )
                    MMKVManager.putInt("gles30", "gles30local_matrix", version.asInt, false)
                    MMKVManager.putBoolean(
                        "gles30",
                        "gles30local_queries",
                        true,
                        false
                    )
                }
            }
            // Fall back to the locally cached value when the request gave nothing usable
            if (!hasRnd && MMKVManager.getBoolean(
                        "gles30",
                        "gles30local_queries",
                        false,
                        false
                    )
            ) {
                hasRnd = true
                ShaderManager.putRndToQueue(
                    Base64.decode(
                        MMKVManager.getString("gles30", "gles30local_vertex", "", false),
                        Base64.DEFAULT
                    )
                )
                ShaderManager.setGles30Available(true)
                // A missing cached version reads as -1.
                ShaderManager.setCacheMode(
                    MMKVManager.getInt("gles30", "gles30local_matrix", -1, false)
                )
            }
            // Called exactly once, with true when either a fetched or a cached value was queued.
            callback?.invoke(hasRnd)
        }
    }
}
