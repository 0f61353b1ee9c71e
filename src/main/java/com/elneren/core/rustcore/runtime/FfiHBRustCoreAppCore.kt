/*
 * Implements HBRustCoreAppCore by passing each call unchanged to one AppCoreFfi built from the
 * given AppKind, so byte arrays go straight through.
 */
package com.elneren.core.rustcore.runtime

/**
 * Rust HBRustCoreAppCore FFI 实现。
 */
internal class FfiHBRustCoreAppCore(appKind: AppKind) : HBRustCoreAppCore {
    private val core = AppCoreFfi(appKind)

    override fun dispatchLifecycle(event: LifecycleEvent): ByteArray =
        core.dispatchLifecycle(event)

    override fun view(): ByteArray =
        core.view()

    override fun update(data: ByteArray): ByteArray =
        core.update(data)

    override fun resolve(requestId: UInt, data: ByteArray): ByteArray =
        core.resolve(requestId, data)

    override fun model(): ByteArray =
        core.model()

    /**
     * Closing is forwarded to the privately owned core handle.
     */
    override fun close() {
        core.close()
    }
}
