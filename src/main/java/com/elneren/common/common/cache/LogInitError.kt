/*
 * Logs the throwable as a warning under the "try cache" tag.
 */
package com.elneren.common.common.cache

import com.elneren.ixrilin.hblog.HBLog

internal suspend fun CacheDataManager.logInitError(e: Throwable) {
    HBLog.warn(tr = e, tag = "try cache")
}
