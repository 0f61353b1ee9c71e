/*
 * Wraps a logic runtime typed to CacheExampleModel so callers can start a cache_example run, watch
 * the resulting model and errors, and release the runtime. Both public constructors build the
 * runtime the same way, with the decoder fixed to CacheExampleModel::bincodeDeserialize; they
 * differ only in whether the core is the FFI core for AppKind.CACHE_EXAMPLE or one the caller
 * passes in. A run goes out through runtime.send, and results come back on the model and errors
 * flows, each read from the runtime once at construction.
 */
package com.elneren.core.rustcore.infra

import com.elneren.core.rustcore.generated.CacheExampleEvent
import com.elneren.core.rustcore.generated.CacheExampleModel
import com.elneren.core.rustcore.runtime.AppKind
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.FfiHBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreLogicRuntime
import com.elneren.core.rustcore.runtime.IxrilinRustCoreHost
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * CacheExampleDriver: orchestration over generated cache_example bindings.
 */
public class HBRustCoreCacheExampleDriver private constructor(
    private val runtime: HBRustCoreLogicRuntime<CacheExampleModel>,
) : AutoCloseable {

    /**
     * A host is optional here, and each driver built without one gets its own new
     * DefaultIxrilinRustCoreHost.
     */
    public constructor(
        host: IxrilinRustCoreHost = DefaultIxrilinRustCoreHost(),
    ) : this(
        HBRustCoreLogicRuntime(
            core = FfiHBRustCoreAppCore(AppKind.CACHE_EXAMPLE),
            host = host,
            decodeModel = CacheExampleModel::bincodeDeserialize,
        ),
    )

    /**
     * Lets callers supply their own HBRustCoreAppCore in place of the FFI core, so both arguments
     * are required and the overload never clashes with the one-argument constructor.
     */
    public constructor(host: IxrilinRustCoreHost, core: HBRustCoreAppCore) : this(
        HBRustCoreLogicRuntime(
            core = core,
            host = host,
            decodeModel = CacheExampleModel::bincodeDeserialize,
        ),
    )

    /**
     * 当前 rust core 返回的 model state。
     */
    public val model: StateFlow<CacheExampleModel> = runtime.model

    /**
     * runtime 内部触发的异步错误。
     */
    public val errors: SharedFlow<Throwable> = runtime.errors

    /**
     * 触发一次 cache_example run。
     */
    public fun runCacheExample() {
        // RUN carries no payload, so every call serializes the same value; send is not a suspend
        // call, so this returns without waiting for the core.
        runtime.send(CacheExampleEvent.RUN.bincodeSerialize())
    }

    /** 释放 runtime 持有的资源。 */
    override fun close() {
        // The model and errors flows come from this same runtime, so closing it ends the driver's
        // use as a whole.
        runtime.close()
    }
}
