/*
 * Connects injected domain event handlers to a DomainEventMonitor and republishes reportable
 * events as lifecycle signals. init first passes the monitor and context to every handler in
 * handlerMap, then collects the monitor's events on the application scope using the IO dispatcher.
 * Events that pass EventFilter.shouldReport each publish one LifecycleEvents signal.
 */
package com.elneren.xiaoheihe.app

import android.content.Context
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.common.common.hbdomainevent.LifecycleEvents
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.hbdomainevent.DomainEventHandler
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Singleton
class MainEventHandler @Inject constructor(
    @ApplicationScope private val appScopeCoroutineScope: CoroutineScope
) {
    /**
     * Set by field injection after construction, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var handlerMap: Map<String, @JvmSuppressWildcards DomainEventHandler>

    /**
     * Each call notifies every handler again and launches another collector.
     */
    fun init(domainEventMonitor: DomainEventMonitor, context: Context) {
        notifyHandlers(domainEventMonitor, context)
        appScopeCoroutineScope.launch(Dispatchers.IO) {
            domainEventMonitor.events()
                .onEach {
                    if (EventFilter.shouldReport(it)) {
                        // Lifecycle and generic events publish a different signal than all other events
                        if (it !is CommonDomainEvent.Lifecycle && it !is CommonDomainEvent.Generic) {
                            domainEventMonitor.publish(LifecycleEvents.Generic)
                        } else {
                            domainEventMonitor.publish(LifecycleEvents.Lifecycle)
                        }
                    }
                }
                .catch { HBLog.v("[MainEventHandler] error: $it") }
                .collect()
        }
    }

    private fun notifyHandlers(domainEventMonitor: DomainEventMonitor, context: Context) {
        handlerMap.forEach { (_, handlerType) ->
            handlerType.handle(domainEventMonitor, context)
        }
    }

    fun getHandler(key: String): DomainEventHandler? {
        // Returns null when no handler is registered under the key.
        return handlerMap[key]
    }

    companion object {
        const val ONE_MINUTE_MILLIS = 60 * 1000L
        const val TWO_HOURS_MILLIS = 2 * 60 * 60 * 1000L
    }
}
