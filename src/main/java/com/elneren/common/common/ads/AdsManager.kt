/*
 * Holds ad-related UI updates back until a matching domain event has arrived and the UI kit
 * reports ready, then runs them on the main thread. Callers hand Runnables to updateUI, which
 * sends them into a channel read by one consumer loop that init starts. That loop runs each update
 * at once when enabled, or stores it until a Complete event drains the backlog. When the A/B flag
 * turns time control off, init starts nothing and updateUI runs each update directly.
 */
package com.elneren.common.common.ads

import android.content.Context
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.provider.UiKitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.elneren.common.common.hbdomainevent.DomainEventHandler
import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume

@Singleton
class AdsManager @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
) : DomainEventHandler {

    /**
     * Capacity 3, so a fourth unread event suspends its sender until the consumer loop takes one.
     */
    private val eventChannel = Channel<AdInfoUseCase>(3)
    /**
     * If the UI kit is already ready here, Process events run immediately and never wait for a
     * Complete event.
     */
    private var enabled: Boolean = UiKitProvider.getInstance().isReady()
    /**
     * Only the consumer loop reads or writes this list, and always while holding the mutex.
     */
    private val pendingRunnables = ArrayList<Runnable>()
    private val mutex: Mutex = Mutex()


    override fun init(domainEventMonitor: DomainEventMonitor, context: Context) {
        if (!isTimeControlEnabled()) return
        scope.launch(Dispatchers.Default) {
            domainEventMonitor.domainEventFlow.onEach { event ->
                if (AdEventFilter.matches(event)) {
                    eventChannel.send(AdInfoUseCase.Complete)
                }
            }.catch { e ->
                HBLog.v("[AdsManager] error: $e")
            }.collect()
        }
        // 使用协程来管理状态。
        scope.launch {
            for (event in eventChannel) {
                when (event) {
                    is AdInfoUseCase.Process -> {
                        mutex.withLock {
                            if (enabled) {
                                withContext(Dispatchers.Main) {
                                    event.runnable.run()
                                }
                            } else {
                                pendingRunnables.add(event.runnable)
                            }
                        }
                    }
                    is AdInfoUseCase.Complete -> {
                        // The consumer loop pauses here until the UI kit calls back as ready, so
                        // later Process events stay queued in the channel meanwhile.
                        suspendCancellableCoroutine<Unit> { cont ->
                            UiKitProvider.getInstance().runWhenReady {
                                cont.resume(Unit)
                            }
                        }
                        mutex.withLock {
                            enabled = true
                            withContext(Dispatchers.Main) {
                                // Runs the stored updates in the order they were submitted.
                                pendingRunnables.forEach { it.run() }
                                pendingRunnables.clear()
                            }
                        }
                    }
                }
            }

        }

    }

    fun updateUI(process: Runnable) {
        scope.launch(Dispatchers.Default) {
            if (!isTimeControlEnabled()) {
                // No consumer loop runs without time control, so run the update directly.
                withContext(Dispatchers.Main) {
                    process.run()
                }
                return@launch
            }
            eventChannel.send(AdInfoUseCase.Process(process))
        }
    }

    companion object {
        const val TAG = "ADS"

        fun isTimeControlEnabled(): Boolean {
            // The default of false leaves time control on unless the flag is set to true.
            return !ABTestUtils.getBoolean("improve_ab_test" + "disable_ads_time_control", false)
        }
    }
}
