/*
 * Turns page show and hide callbacks into page events handed to EventLogManager, either at once or
 * through its shared pending list. The config found by page path at construction gates both
 * callbacks. onPageShow records the start time that onPageHide later subtracts, so show must come
 * first.
 */
package com.elneren.xiaoheihe.aspect

import android.os.SystemClock
import com.google.gson.JsonObject
import com.elneren.xiaoheihe.bean.analytics.PageEventConfig
import com.elneren.xiaoheihe.bean.analytics.PageEventObj
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.LogUtils

class PageEventReporter(private val page: EventLogManager.IEventLogPage) {
    var startTime: Long = 0

    var config: PageEventConfig? = EventLogManager.getPageEventConfigs()
        .get(page.getPagePath())

    private fun addPageEventlog(type: String, duration: Long?, laterReport: Boolean) {
        val reportEvent = PageEventObj()
        reportEvent.time = (System.currentTimeMillis() / 1000).toString()
        reportEvent.path = page.getPagePath()
        reportEvent.addition = JsonUtils.fromJson(page.getEventAddition(), JsonObject::class.java)
        reportEvent.type = type
        if (duration != null) {
            // Milliseconds become whole seconds by integer division, so 2500 ms gives "2".
            reportEvent.stay_duration = (duration / 1000).toString()
        }
        LogUtils.printLog("zzzzpageevent", "addpageEvent reportEvent=" + reportEvent)
        //批处理上报
        if (laterReport) {
            EventLogManager.getPendingPageEvents().add(reportEvent)
            // The shared list is reported on its tenth queued event and then cleared, so events
            // from every reporter share one batch.
            if (EventLogManager.getPendingPageEvents().size >= 10) {
                EventLogManager.reportPageEvents(EventLogManager.getPendingPageEvents())
                EventLogManager.getPendingPageEvents().clear()
            }
        } else {
            EventLogManager.reportPageEvents(listOf(reportEvent))
        }
    }

    private fun schedulePageEvent(show: Boolean) {
        val currentTime = SystemClock.elapsedRealtime()
        if (show) {
            startTime = currentTime
            // Show events are always queued for batching; only hide events consult batch_report.
            if (config!!.show == true) {
                addPageEventlog("1", null, true)
            }
        } else {
            // Without a prior show, startTime is still 0 and the duration becomes the device's
            // uptime.
            val duration = currentTime - startTime
            if (config!!.duration == true) {
                addPageEventlog("2", duration, config!!.batch_report == true)
            }
        }
    }

    fun onPageShow() {
        if (config == null) {
            return
        }
        schedulePageEvent(true)
    }

    fun onPageHide() {
        if (config == null) {
            return
        }
        schedulePageEvent(false)
    }
}
