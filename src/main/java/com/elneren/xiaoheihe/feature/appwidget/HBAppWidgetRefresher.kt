/*
 * Listens to app domain events in the main process and refreshes home-screen widgets. init
 * launches one collector on the injected app scope on the IO dispatcher. App start resets widget
 * status and refreshes every widget; login or logout also clears the snapshot cache first. Widget
 * clicks pass a throttle built on the shared atomic timestamp and are then routed by widget key.
 * Only the click path reads or writes that timestamp, so start and session refreshes neither count
 * toward the throttle nor are limited by it.
 */
package com.elneren.xiaoheihe.feature.appwidget

import android.content.Context
import com.elneren.common.common.hbdomainevent.DomainEvent
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import com.elneren.common.common.ProcessUtils
import com.elneren.common.common.di.coroutine.AppScope
import com.elneren.common.common.hbdomainevent.AppEvent
import com.elneren.common.common.hbdomainevent.SessionEvent
import com.elneren.common.common.hbdomainevent.WidgetEvent
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSnapshotCache
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 主事件处理，处理来自 [DomainEventMonitor] 的事件
 * */
@Singleton
class HBAppWidgetRefresher @Inject constructor(
    @AppScope private val appScopeCoroutineScope: CoroutineScope,
) {
    // 上次刷新时间
    private val lastRefreshTime = AtomicLong(0)

    companion object {
        // Minimum gap in milliseconds between two click refreshes: with a click at 10000 stored, a
        // click at 11500 (gap 1500) is skipped and one at 12100 (gap 2100) refreshes.
        private const val REFRESH_THROTTLE_MS = 2000L
    }

    fun init(domainEventMonitor: DomainEventMonitor, context: Context) {
        // Outside the main process init returns without subscribing, so no other process collects
        // events or refreshes widgets here.
        if (!ProcessUtils.isMainProcess(context)) {
            return
        }
        // The application context is kept so the long-lived coroutine holds no reference to a
        // shorter-lived context.
        val appContext = context.applicationContext
        appScopeCoroutineScope.launch(Dispatchers.IO) {
            // An exception from handleEvent is logged for that event only, so later events are
            // still handled.
            domainEventMonitor.events()
                .onEach { event ->
                    try {
                        handleEvent(event, appContext)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that cancelling the app scope stops
                        // collection instead of being logged and swallowed like an ordinary
                        // failure.
                        throw e
                    } catch (e: Exception) {
                        HBLog.v("[MainEventHandler] error: $e")
                    }
                }
                .catch { error -> HBLog.v("[MainEventHandler] error: $error") }
                .collect()
        }
    }

    /**
     * 处理功能 Widget 刷新
     * */
    private suspend fun handleEvent(event: DomainEvent, context: Context) {
        // 应用启动
        if (event is AppEvent.Start) {
            HBLog.info("[WidgetRefresh] app start refresh all")
            // Status is reset before the refresh, so the refresh starts from the reset state.
            AppWidgetStatus.reset(context)
            HBWidgetRefreshHelper.refreshAll(context)
            return
        }

        // 会话变化清空快照缓存
        if (event is SessionEvent.Login || event is SessionEvent.Logout) {
            HBLog.info("[WidgetRefresh] session changed, clear snapshot cache, event=${event::class.java.simpleName}")
            // Snapshots are cleared before refreshing, so the rebuilt widgets cannot reuse
            // snapshots cached under the previous session.
            WidgetSnapshotCache.clearAll(context)
            AppWidgetStatus.reset(context)
            HBWidgetRefreshHelper.refreshAll(context)
            return
        }

        if (event is WidgetEvent.Click) {
            if (shouldThrottleRefresh()) {
                HBLog.info("[WidgetRefresh] skip click refresh by throttle, widgetKey=${event.widgetKey}")
                return
            }
            HBLog.info("[WidgetRefresh] click refresh, widgetKey=${event.widgetKey}")
            // The sign widget key refreshes only sign widgets, three keys share the glance
            // refresh, and any other key falls back to refreshing everything.
            when (event.widgetKey) {
                IxriLinWidgetType.USER_SIGN.widgetKey -> HBWidgetRefreshHelper.refreshSignWidgets(context)
                IxriLinWidgetType.STEAM_WALL.widgetKey,
                IxriLinWidgetType.ADD_TO_CART.widgetKey,
                IxriLinWidgetType.DISCOUNT.widgetKey -> HBWidgetRefreshHelper.refreshAllGlanceWidget(context)

                else -> HBWidgetRefreshHelper.refreshAll(context)
            }
        }
    }

    /**
     * Returns false only when at least 2000 ms have passed since the stored time and this call
     * manages to store the current time in its place.
     */
    private fun shouldThrottleRefresh(): Boolean {
        val now = System.currentTimeMillis()
        val last = lastRefreshTime.get()
        if (now - last < REFRESH_THROTTLE_MS) {
            return true
        }
        // If two threads read the same last value and both pass the time check, only one
        // compareAndSet succeeds; the other gets false here and is throttled, so a single refresh
        // runs.
        return !lastRefreshTime.compareAndSet(last, now)
    }
}
