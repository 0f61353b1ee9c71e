/*
 * Passes lifecycle events and update payloads to a core object under one mutex, then decodes the
 * requests the core returns and handles each against the host capabilities. A handled request may
 * do nothing, call the render or model-changed callback with a lazy reader of the view or model
 * bytes, or resolve a request id, which yields follow-up requests that are handled the same way.
 * Companion factories build "logic" loops, which deliver model bytes and report render as
 * unexpected, and "ui" loops, which do the reverse.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.Requests
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class HBRustCoreEventLoop internal constructor(
    private val core: HBRustCoreAppCore,
    private val capabilities: IxrilinRustCoreHostCapabilities,
    private val onRender: suspend (suspend () -> ByteArray) -> Unit,
    private val onModelChanged: suspend (suspend () -> ByteArray) -> Unit,
) : AutoCloseable {
    constructor(
        core: HBRustCoreAppCore,
        host: IxrilinRustCoreHost,
        onRender: suspend (suspend () -> ByteArray) -> Unit,
        onModelChanged: suspend (suspend () -> ByteArray) -> Unit,
    ) : this(
        core = core,
        capabilities = host.asCapabilities(),
        onRender = onRender,
        onModelChanged = onModelChanged,
    )

    /**
     * Guards every call into core but is released before requests are handled, so callbacks and
     * capability handlers can call back into send or the readers without deadlocking on this
     * non-reentrant lock.
     */
    private val coreMutex = Mutex()

    suspend fun dispatchLifecycle(event: LifecycleEvent) {
        processRequests(coreMutex.withLock { core.dispatchLifecycle(event) })
    }

    suspend fun send(data: ByteArray) {
        processRequests(coreMutex.withLock { core.update(data) })
    }

    private suspend fun readModel(): ByteArray = coreMutex.withLock { core.model() }

    private suspend fun readView(): ByteArray = coreMutex.withLock { core.view() }

    override fun close() {
        core.close()
    }

    // Handles each request the core emitted; resolved requests feed their follow-up requests back in here.
    private suspend fun processRequests(requestPayload: ByteArray) {
        // An empty payload is treated as no requests and never reaches the bincode decoder.
        if (requestPayload.isEmpty()) return
        // Requests run in order, depth first: a Resolve's follow-ups are fully processed before
        // the next request in this batch.
        for (request in Requests.bincodeDeserialize(requestPayload)) {
            when (val result = HBRustCoreEffectSupport.handle(request, capabilities)) {
                HBRustCoreEffectResult.Handled, null -> Unit
                // The callback gets a reader, not bytes, so the view is fetched, under the lock,
                // only if the callback invokes it.
                HBRustCoreEffectResult.Render -> onRender { readView() }
                HBRustCoreEffectResult.ModelChanged -> onModelChanged { readModel() }
                is HBRustCoreEffectResult.Resolve -> resolve(result.requestId, result.data)
            }
        }
    }

    private suspend fun resolve(requestId: UInt, payload: ByteArray) {
        val followUp = coreMutex.withLock {
            core.resolve(requestId, payload)
        }
        // Called after the lock is released, because processing the follow-ups takes the lock
        // again.
        processRequests(followUp)
    }

    companion object {
        /**
         * Overload that converts the host to capabilities and delegates to the capabilities
         * version.
         */
        fun logic(
            core: HBRustCoreAppCore,
            host: IxrilinRustCoreHost,
            onModelChangedPayload: suspend (ByteArray) -> Unit,
            onUnexpectedRender: suspend () -> Unit,
        ): HBRustCoreEventLoop = logic(
            core = core,
            capabilities = host.asCapabilities(),
            onModelChangedPayload = onModelChangedPayload,
            onUnexpectedRender = onUnexpectedRender,
        )

        fun ui(
            core: HBRustCoreAppCore,
            host: IxrilinRustCoreHost,
            onRenderPayload: suspend (ByteArray) -> Unit,
            onUnexpectedModelChanged: suspend () -> Unit,
        ): HBRustCoreEventLoop = ui(
            core = core,
            capabilities = host.asCapabilities(),
            onRenderPayload = onRenderPayload,
            onUnexpectedModelChanged = onUnexpectedModelChanged,
        )

        /**
         * The model reader is always invoked, while the view reader passed to render is ignored,
         * so a logic loop never reads the view.
         */
        fun logic(
            core: HBRustCoreAppCore,
            capabilities: IxrilinRustCoreHostCapabilities,
            onModelChangedPayload: suspend (ByteArray) -> Unit,
            onUnexpectedRender: suspend () -> Unit,
        ): HBRustCoreEventLoop = HBRustCoreEventLoop(
            core = core,
            capabilities = capabilities,
            onRender = { _ -> onUnexpectedRender() },
            onModelChanged = { model -> onModelChangedPayload(model()) },
        )

        /**
         * Mirror of logic: only the view is read, and a model change just triggers the unexpected
         * callback.
         */
        fun ui(
            core: HBRustCoreAppCore,
            capabilities: IxrilinRustCoreHostCapabilities,
            onRenderPayload: suspend (ByteArray) -> Unit,
            onUnexpectedModelChanged: suspend () -> Unit,
        ): HBRustCoreEventLoop = HBRustCoreEventLoop(
            core = core,
            capabilities = capabilities,
            onRender = { view -> onRenderPayload(view()) },
            onModelChanged = { _ -> onUnexpectedModelChanged() },
        )
    }
}
