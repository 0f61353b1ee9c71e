/*
 * Drives the file_download_example core by sending it a run event that carries a URL and a
 * destination subpath, and exposes the decoded FileDownloadExampleModel and runtime errors as
 * flows. Construction mirrors the other drivers: either the FFI core for
 * AppKind.FILE_DOWNLOAD_EXAMPLE or a caller-supplied core, with
 * FileDownloadExampleModel.Companion::bincodeDeserialize as the decoder. Both the public run call
 * and the test-only call build their event through createRunEvent, so they send the same shape.
 * The public call hands the event to runtime.send without suspending, while the test path suspends
 * on runtime.sendNow.
 */
package com.elneren.core.rustcore.infra

import com.elneren.core.rustcore.generated.FileDownloadExampleEvent
import com.elneren.core.rustcore.generated.FileDownloadExampleInput
import com.elneren.core.rustcore.generated.FileDownloadExampleModel
import com.elneren.core.rustcore.runtime.AppKind
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.FfiHBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreLogicRuntime
import com.elneren.core.rustcore.runtime.IxrilinRustCoreHost
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

public class HBRustCoreFileDownloadExampleDriver private constructor(
    private val runtime: HBRustCoreLogicRuntime<FileDownloadExampleModel>,
) : AutoCloseable {

    /**
     * With no arguments, this uses a fresh DefaultIxrilinRustCoreHost and the FFI core.
     */
    public constructor(
        host: IxrilinRustCoreHost = DefaultIxrilinRustCoreHost(),
    ) : this(
        HBRustCoreLogicRuntime(
            core = FfiHBRustCoreAppCore(AppKind.FILE_DOWNLOAD_EXAMPLE),
            host = host,
            decodeModel = FileDownloadExampleModel.Companion::bincodeDeserialize,
        ),
    )

    /**
     * Used when the core must be replaced, so both host and core are passed explicitly.
     */
    public constructor(host: IxrilinRustCoreHost, core: HBRustCoreAppCore) : this(
        HBRustCoreLogicRuntime(
            core = core,
            host = host,
            decodeModel = FileDownloadExampleModel.Companion::bincodeDeserialize,
        ),
    )

    /**
     * 当前 rust core 返回的 model state。
     */
    public val model: StateFlow<FileDownloadExampleModel> = runtime.model

    /**
     * runtime 内部触发的异步错误。
     */
    public val errors: SharedFlow<Throwable> = runtime.errors

    /**
     * 触发一次 file_download_example run。
     */
    public fun runFileDownloadExample(url: String, destSubpath: String) {
        // url and destSubpath are passed on unchecked, so empty or malformed strings reach the
        // core as given.
        runtime.send(
            createRunEvent(url = url, destSubpath = destSubpath).bincodeSerialize(),
        )
    }

    /** 释放 runtime 持有的资源。 */
    override fun close() {
        runtime.close()
    }

    /** 立即发送一次 run 事件，供测试使用。 */
    internal suspend fun sendNowForTest(url: String, destSubpath: String) {
        // Suspends until runtime.sendNow returns, so a test can check state right after it;
        // internal visibility keeps it out of the public API.
        runtime.sendNow(
            createRunEvent(url = url, destSubpath = destSubpath).bincodeSerialize(),
        )
    }

    /**
     * Packs both strings into a FileDownloadExampleInput inside a Run event, with the same
     * argument order for both callers.
     */
    private fun createRunEvent(url: String, destSubpath: String): FileDownloadExampleEvent {
        return FileDownloadExampleEvent.Run(
            FileDownloadExampleInput(
                url = url,
                destSubpath = destSubpath,
            ),
        )
    }

}
