/*
 * Exposes the http_example core as a driver: it triggers runs, publishes the decoded
 * HttpExampleModel state and surfaces asynchronous runtime errors. Each instance owns one
 * HBRustCoreLogicRuntime, built either around the FFI core for AppKind.HTTP_EXAMPLE or around a
 * core the caller injects. Either way, the decoder is HttpExampleModel::bincodeDeserialize.
 * runHttpExample sends the serialized RUN event, and model and errors forward the runtime's flows;
 * close shuts the runtime that all of these members share.
 */
package com.elneren.core.rustcore.infra

import com.elneren.core.rustcore.generated.HttpExampleEvent
import com.elneren.core.rustcore.generated.HttpExampleModel
import com.elneren.core.rustcore.runtime.AppKind
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.FfiHBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreLogicRuntime
import com.elneren.core.rustcore.runtime.IxrilinRustCoreHost
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * HttpExampleDriver: orchestration over generated http_example bindings.
 */
public class HBRustCoreHttpExampleDriver private constructor(
    private val runtime: HBRustCoreLogicRuntime<HttpExampleModel>,
) : AutoCloseable {

    /**
     * The host defaults to a new DefaultIxrilinRustCoreHost; the core is always the FFI one for
     * HTTP_EXAMPLE.
     */
    public constructor(
        host: IxrilinRustCoreHost = DefaultIxrilinRustCoreHost(),
    ) : this(
        HBRustCoreLogicRuntime(
            core = FfiHBRustCoreAppCore(AppKind.HTTP_EXAMPLE),
            host = host,
            decodeModel = HttpExampleModel::bincodeDeserialize,
        ),
    )

    /**
     * Swaps in any HBRustCoreAppCore, for example a test double, while keeping the same decoder.
     */
    public constructor(host: IxrilinRustCoreHost, core: HBRustCoreAppCore) : this(
        HBRustCoreLogicRuntime(
            core = core,
            host = host,
            decodeModel = HttpExampleModel::bincodeDeserialize,
        ),
    )

    /**
     * 当前 rust core 返回的 model state。
     */
    public val model: StateFlow<HttpExampleModel> = runtime.model

    /**
     * runtime 内部触发的异步错误。
     */
    public val errors: SharedFlow<Throwable> = runtime.errors

    /**
     * 触发一次 http_example run。
     */
    public fun runHttpExample() {
        // Every call sends one serialized RUN event with no input, and nothing here limits
        // repeated calls.
        runtime.send(HttpExampleEvent.RUN.bincodeSerialize())
    }

    /** 释放 runtime 持有的资源。 */
    override fun close() {
        // This delegates to the runtime that backs model and errors as well.
        runtime.close()
    }
}
