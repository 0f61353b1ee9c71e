/*
 * Defers callbacks until the app is resumed. Tasks added while not foreground go into a
 * mutex-guarded list. init starts a collector on the domain event flow: a lifecycle ResumedEvent
 * marks the app foreground, then runs and clears every queued task on the IO dispatcher, and a
 * StoppedEvent marks it not foreground. init must be called for queued tasks to ever run.
 */
package com.elneren.common.common.common

import android.content.Context
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.hbdomainevent.LifecycleEvents
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.provider.UiKitProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.elneren.common.common.hbdomainevent.DomainEvent
import com.elneren.common.common.hbdomainevent.DomainEventMonitor

@Singleton
class ForegroundManager @Inject constructor(
    @ApplicationScope private val appScopeCoroutineScope:CoroutineScope
){
    private val tasks = mutableListOf<() -> Unit>()
    private val mutex = Mutex()
    /**
     * Starts from the UI kit's state at construction; afterwards only the collector in init
     * changes it.
     */
    private var isForeground = UiKitProvider.getInstance().isAppForeground()

    private suspend fun addToTasks(task: () -> Unit) {
        mutex.withLock {
            tasks.add(task)
        }
    }

    /**
     * Unlike addTask, this always queues, even in the foreground, so the runnable waits for the
     * next ResumedEvent.
     */
    fun addRunnable(runnable: Runnable){
        appScopeCoroutineScope.launch {
            addToTasks { runnable.run() }
        }
    }

    /**
     * Runs the task right away when in the foreground, otherwise queues it
     * until the next foreground event.
     */
    fun addTask(task: () -> Unit) {
        if (isForeground) {
            task.invoke()
        } else {
            appScopeCoroutineScope.launch {
                addToTasks(task)
            }
        }
    }

    fun init(domainEventMonitor:DomainEventMonitor,context: Context) {
        // Events are collected whether or not connectivity is available.
        appScopeCoroutineScope.launch(Dispatchers.IO) {
            domainEventMonitor.domainEventFlow.mapLatest { event ->
                when {
                    event.isBackgroundEvent() -> {
                        isForeground = true
                        // Tasks run while the lock is held, so an add arriving meanwhile waits and
                        // lands after the clear, staying queued until the next ResumedEvent.
                        mutex.withLock {
                            for (task in tasks) {
                                task.invoke()
                            }
                            tasks.clear()
                        }
                    }

                    event.isForegroundEvent() -> {
                        isForeground = false
                    }
                }
            }.catch {
                // A thrown error, including one from a task, ends the collection, so later events
                // are no longer handled.
                HBLog.warn("[ForegroundManager] catch collect error", it)
            }.collect()
        }
    }

    fun DomainEvent.isForegroundEvent(): Boolean {
        return this is LifecycleEvents.StoppedEvent
    }

    fun DomainEvent.isBackgroundEvent(): Boolean {
        return this is LifecycleEvents.ResumedEvent
    }


}
