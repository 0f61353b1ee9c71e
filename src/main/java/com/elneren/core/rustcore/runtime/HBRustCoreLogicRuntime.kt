/*
 * Runs a core and its host through a logic event loop on the main thread, exposing the decoded
 * model as a state flow and failures as a shared flow. The starting model is decoded once at
 * construction, and each model-changed payload from the loop replaces it. Fire-and-forget calls
 * launch in a supervised scope, so one failing call leaves the others running.
 */
package com.elneren.core.rustcore.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class HBRustCoreLogicRuntime<Model>(
    core: HBRustCoreAppCore,
    host: IxrilinRustCoreHost,
    private val decodeModel: (ByteArray) -> Model,
) : AutoCloseable {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _model = MutableStateFlow(decodeModel(core.model()))
    /**
     * With one extra slot and no replay, tryEmit never suspends, so an error is dropped when
     * nobody is collecting or the slot is still full.
     */
    private val _errors = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    private val eventLoop = HBRustCoreEventLoop.logic(
        core = core,
        host = host,
        onModelChangedPayload = { bytes -> _model.value = decodeModel(bytes) },
        onUnexpectedRender = { _errors.tryEmit(IllegalStateException("HBRustCoreLogicRuntime received Render effect")) },
    )

    public val model: StateFlow<Model> = _model.asStateFlow()
    public val errors: SharedFlow<Throwable> = _errors.asSharedFlow()

    public override fun close() {
        // The scope is cancelled first so that queued launches do not start against a closed loop.
        scope.cancel()
        eventLoop.close()
    }

    public fun dispatchLifecycle(event: LifecycleEvent) {
        scope.launch {
            runCatching { eventLoop.dispatchLifecycle(event) }
                .onFailure { _errors.tryEmit(it) }
        }
    }

    public fun send(data: ByteArray) {
        scope.launch {
            runCatching { sendNow(data) }
                .onFailure { _errors.tryEmit(it) }
        }
    }

    /**
     * Unlike send, this suspends the caller, and exceptions reach the caller instead of errors.
     */
    public suspend fun sendNow(messageData: ByteArray) {
        eventLoop.send(messageData)
    }
}
