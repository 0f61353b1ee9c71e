/*
 * Drives the tips-state example through an HBRustCoreLogicRuntime. Events are bincode-serialized
 * and passed to send. The runtime's model bytes are decoded with
 * TipsStateExampleModel.bincodeDeserialize into the model StateFlow, and failures come out on
 * errors. Both public constructors build the runtime the same way and differ only in where the
 * core comes from.
 */
package com.elneren.core.rustcore.infra

import com.elneren.core.rustcore.generated.TipsStateExampleEvent
import com.elneren.core.rustcore.generated.TipsStateExampleModel
import com.elneren.core.rustcore.runtime.AppKind
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.FfiHBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreLogicRuntime
import com.elneren.core.rustcore.runtime.IxrilinRustCoreHost
import com.dramevo.serde.SerializationError
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class HBRustCoreTipsStateExampleDriver private constructor(
    private val runtime: HBRustCoreLogicRuntime<TipsStateExampleModel>,
) : AutoCloseable {
    /**
     * By default the core is an FFI core created for AppKind.TIPS_STATE_EXAMPLE.
     */
    constructor(host: IxrilinRustCoreHost = DefaultIxrilinRustCoreHost()) : this(
        HBRustCoreLogicRuntime(
            FfiHBRustCoreAppCore(AppKind.TIPS_STATE_EXAMPLE),
            host,
        ) { TipsStateExampleModel.bincodeDeserialize(it) },
    )

    constructor(
        host: IxrilinRustCoreHost,
        core: HBRustCoreAppCore,
    ) : this(
        HBRustCoreLogicRuntime(
            core,
            host,
        ) { TipsStateExampleModel.bincodeDeserialize(it) },
    )

    val model: StateFlow<TipsStateExampleModel> = runtime.model
    val errors: SharedFlow<Throwable> = runtime.errors

    /**
     * The event is serialized before send is called, so a SerializationError means nothing reached
     * the runtime.
     */
    @Throws(SerializationError::class)
    fun runTipsStateExample(): Unit = runtime.send(TipsStateExampleEvent.RUN.bincodeSerialize())

    override fun close(): Unit = runtime.close()
}
