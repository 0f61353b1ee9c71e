/*
 * Records per-image network traffic and reports it as event logs. updateImageTrafficStatistics
 * stores each load's host, bytes, format and path in the repository in the background, and
 * immediately logs any image over 5 MiB. init must be called to start collecting the domain event
 * flow. Each image domain event then reads every stored record and logs one summary event per
 * record. The same AB key gates both storing records and sending summaries.
 */
package com.elneren.common.common.trafficstatistics

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.content.Context
import com.google.gson.JsonObject
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.common.common.repository.AdInfoUseCase
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import com.elneren.data.entity.ImageTrafficStatistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImageTrafficStatisticsManager @Inject constructor(
    private val imageTrafficStatisticsRepository: AdInfoUseCase, // 注入 Repository
    @ApplicationScope private val appScopeCoroutineScope: CoroutineScope // 注入 CoroutineScope 用于处理异步事件
) {
    private suspend fun fetchAllTrafficStatistics():List<ImageTrafficStatistics>?{
        return imageTrafficStatisticsRepository.getAllImageTrafficStatistics()
    }
    fun init(domainEventMonitor: DomainEventMonitor, context: Context) {
        // Collection runs on the IO dispatcher for as long as the application scope lives; every
        // call to init launches another collector, so calling it twice sends each summary twice.
        appScopeCoroutineScope.launch(Dispatchers.IO) {
            domainEventMonitor.domainEventFlow
                .onEach { event ->
                    if (event !is CommonDomainEvent.ImageDomainEvent) {
                        return@onEach
                    }
                    // The flag is read again on every event, so switching it changes behaviour
                    // without calling init again.
                    if (ABTestUtils.getBoolean("improve_ab_testdisable_image_report", false)) {
                        return@onEach
                    }
                    val list = fetchAllTrafficStatistics()
                    if (list.isNullOrEmpty()) {
                        return@onEach
                    }
                    // Nothing here removes the stored records, so a later image event reports the
                    // same rows again.
                    for (item in list) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("host", item.host)
                        jsonObject.addProperty("bytes", item.bytes)
                        jsonObject.addProperty("format", item.format)
                        jsonObject.addProperty("path", item.path)
                        EventLogManager.d(
                            "3",
                            "/image/traffic_summary",
                            null,
                            jsonObject
                        )
                    }

                }
                .catch {
                    // After an exception reaches catch, the flow completes and no further events
                    // are handled until init runs again.
                    HBLog.warn("getAllImageTrafficStatistic catch collect error", it)
                }
                .collect()

        }
    }

    fun updateImageTrafficStatistics(
        host: String,
        bytes: Long,
        format: String,
        path: String,
        url: String,
    ) {
        if (!ABTestUtils.getBoolean("improve_ab_testdisable_image_report", false)) {
            // The insert runs in the background, so the caller is never blocked and never sees an
            // insert failure.
            appScopeCoroutineScope.launch(Dispatchers.IO) {
                imageTrafficStatisticsRepository.insertImageTrafficStatistic(
                    host = host,
                    bytes = bytes,
                    format = format,
                    path = path
                )
            }
        }

        // 5 * 1024 * 1024 = 5,242,880 bytes. The comparison below is strict, so a 6,000,000-byte
        // image is logged but one of exactly 5,242,880 bytes is not.
        val PERFORMANCE_LARGE_IMAGE_SIZE = 5 * 1024 * 1024
        // This check is independent of the storage flag, so a large image can still be logged
        // while storage is disabled.
        if (!ABTestUtils.getBoolean("improve_ab_testdisable_large_image_report", false) && bytes > PERFORMANCE_LARGE_IMAGE_SIZE) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("url", url)
            jsonObject.addProperty("bytes", bytes)
            EventLogManager.d("3", "/image/traffic_large", null, jsonObject)
        }
    }
}
