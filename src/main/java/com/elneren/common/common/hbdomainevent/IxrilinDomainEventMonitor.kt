/*
 * Delivers domain events, including ones derived from the process lifecycle, to registered
 * listeners through one shared flow. The start method launches a single collector, registers this
 * object as a process lifecycle observer and as an activity callback, then emits AppInitialized.
 * The notifyDomainEvent method emits from a new coroutine, so callers never suspend. Each listener
 * whose accepts returns true gets the event, and an exception in one listener is logged without
 * stopping the others.
 */
package com.elneren.common.common.hbdomainevent

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.elneren.common.common.coroutine.ApplicationCoroutineScope
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.provider.UiKitProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.elneren.common.common.hbdomainevent.DomainEvent
import com.elneren.common.common.hbdomainevent.DomainEventListener
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IxrilinDomainEventMonitor @Inject constructor(
) : LifecycleEventObserver, Application.ActivityLifecycleCallbacks, DomainEventMonitor {

    companion object {
        private const val TAG = "IxrilinDomainEventMonitor-dbg"
    }

    /**
     * No replay or buffer is configured, so an event emitted while no collector is subscribed is
     * dropped, and emit suspends until the collector takes it.
     */
    private val domainEvents = MutableSharedFlow<DomainEvent>()
    override val domainEventFlow: SharedFlow<DomainEvent> = domainEvents.asSharedFlow()

    /**
     * Adding a listener under a key already present replaces the earlier listener.
     */
    private val listeners = ConcurrentHashMap<String, DomainEventListener<DomainEvent>>()

    private var initialized = false
    /**
     * Set when the UI kit is not ready at start, so that the first process ON_START emits no
     * ForegroundEvent.
     */
    private var skipNextStart = false

    private fun startMonitorInternal() {
        // UNDISPATCHED runs the collector until it subscribes before start continues, so the
        // AppInitialized event emitted at the end of start is not lost.
        ApplicationCoroutineScope.APP_COROUTINE_SCOPE.launch(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
            domainEventFlow
                .onEach { event ->
                    listeners.values.forEach { listener ->
                        try {
                            if (listener.accepts(event)) {
                                listener.handle(event)
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the collecting coroutine can still be
                            // cancelled instead of having it logged as a listener failure.
                            if (e is CancellationException) throw e
                            HBLog.warn("[domainEventFlow][listener]", e)
                        }
                    }
                }
                .catch {
                    // Listener exceptions are already caught above, so this only logs failures
                    // that escape the onEach block, after which collection ends.
                    HBLog.warn("[domainEventFlow][catch]", it)
                }
                .collect {
                    consumeEvent(it)
                }
        }
    }

    private fun consumeEvent(event: DomainEvent?) {

    }

    override fun notifyDomainEvent(event: DomainEvent) {
        // Each call launches its own coroutine on a multi-threaded dispatcher, so two quick calls
        // may reach the flow in either order.
        ApplicationCoroutineScope.APP_COROUTINE_SCOPE.launch(Dispatchers.Default) {
            domainEvents.emit(event)
        }
    }

    @Deprecated(
        "弃用，后续迁移相关实现",
        ReplaceWith("domainEventFlow.collect {}")
    )
    override fun addListener(key: String, listener: DomainEventListener<DomainEvent>) {
        listeners[key] = listener
    }

    override fun start(application: Application) {
        // Repeat calls return here, so the collector, observer and callbacks are each registered
        // once.
        if (initialized) {
            return
        }
        if (!UiKitProvider.getInstance().isReady) {
            skipNextStart = true
        }
        startMonitorInternal()
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(this)
        application.registerActivityLifecycleCallbacks(this)
        initialized = true
        notifyDomainEvent(LifecycleEvents.AppInitialized)
    }

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it holds the number of
     * activities between those two callbacks.
     */
    private var startedActivityCount = 0

    //region ActivityLifecycleCallbacks
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    //endregion

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_CREATE, ON_PAUSE and ON_ANY fall to the empty branch and emit nothing.
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (!skipNextStart) {
                    notifyDomainEvent(LifecycleEvents.ForegroundEvent)
                } else {
                    // For example, if the UI kit was not ready at start, the first ON_START only
                    // clears the flag, and a later return from the background emits
                    // ForegroundEvent.
                    skipNextStart = false
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                notifyDomainEvent(LifecycleEvents.ResumedEvent)
            }
            Lifecycle.Event.ON_STOP -> {
                notifyDomainEvent(LifecycleEvents.StoppedEvent)
            }
            Lifecycle.Event.ON_DESTROY -> {
                notifyDomainEvent(LifecycleEvents.DestroyedEvent)
            }
            else -> {
            }
        }
    }
}
