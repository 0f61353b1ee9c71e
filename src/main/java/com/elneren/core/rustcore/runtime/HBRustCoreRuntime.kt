package com.elneren.core.rustcore.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Main-thread observable runtime for UI state.
 *
 * View payloads arrive as bytes; callers provide a decoder once that turns them into the view model.
 */
class HBRustCoreRuntime<ViewModel>(
    core: HBRustCoreAppCore,
    host: IxrilinRustCoreHost,
    private val decodeView: (ByteArray) -> ViewModel,
) : AutoCloseable {
    /**
     * Main.immediate runs a send started on the main thread right away, up to its first
     * suspension. SupervisorJob keeps one failed send from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The first view is decoded in the constructor, so a decoder failure throws from construction.
     */
    private val _viewModel = kotlinx.coroutines.flow.MutableStateFlow(decodeView(core.view()))
    /**
     * With one extra buffer slot, tryEmit never suspends. If the slot is full, the error is
     * dropped.
     */
    private val _errors = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)

    // A ModelChanged effect on the UI runtime is reported as an error
    private val eventLoop: HBRustCoreEventLoop =
        HBRustCoreEventLoop.ui(
            core = core,
            host = host,
            onRenderPayload = { bytes -> _viewModel.value = decodeView(bytes) },
            onUnexpectedModelChanged = {
                _errors.tryEmit(
                    IllegalStateException("HBRustCoreRuntime received ModelChanged effect"),
                )
            },
        )

    // UI 状态源（main thread update）
    val viewModel: kotlinx.coroutines.flow.StateFlow<ViewModel> =
        _viewModel.asStateFlow()

    // UI 层 subscribe：surface interactive failures as catchable stream
    val errors: SharedFlow<Throwable> = _errors.asSharedFlow()

    // 释放 scope + eventLoop
    override fun close() {
        // Cancelling the scope first stops pending sends before the event loop closes.
        scope.cancel()
        eventLoop.close()
    }

    // UI 层 event submit：fire-and-forget → launch propagate error 上 errors flow
    fun send(data: ByteArray) {
        scope.launch {
            try {
                sendNow(data)
            } catch (error: Throwable) {
                // Failures here reach callers only through errors, never as a thrown exception.
                _errors.tryEmit(error)
            }
        }
    }

    // Sends directly on the event loop, suspending until it returns
    suspend fun sendNow(data: ByteArray) {
        eventLoop.send(data)
    }
}
