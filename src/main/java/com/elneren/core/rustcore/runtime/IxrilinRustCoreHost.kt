package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.ClosePageOp
import com.elneren.core.rustcore.generated.FileDownloadRequest
import com.elneren.core.rustcore.generated.ShowToastOp
import com.elneren.core.rustcore.generated.TrackAnalyticsPayload
import com.elneren.core.rustcore.generated.UserProfileEditorEffect

/**
 * Members without a default must be implemented by every host.
 */
interface IxrilinRustCoreHost {
    suspend fun executeHttp(request: RustCoreHttpRequest): RustCoreHttpResult

    /**
     * By default a download returns a Failed result rather than throwing.
     */
    suspend fun executeFileDownload(request: FileDownloadRequest): RustCoreFileDownloadResult =
        RustCoreFileDownloadResult.Failed("file download is not configured")

    suspend fun executeKeyValue(operation: RustCoreKeyValueOperation): RustCoreKeyValueResult

    suspend fun executeTipsState(): RustCoreTipsStateResult

    // Closes the currently-presented page; the default does nothing.
    fun closePage(operation: ClosePageOp) {}

    // Fire-and-forget; the default does nothing.
    fun trackAnalytics(payload: TrackAnalyticsPayload) {}

    // Implementations show the toast; the default does nothing.
    fun showToast(operation: ShowToastOp) {}

    /**
     * The default ignores the effect.
     */
    fun handleUserProfileEditorEffect(effect: UserProfileEditorEffect) {}

    // Defaults to false.
    fun isLoggedIn(): Boolean = false

    // Sink for log messages from the Rust core.
    fun log(level: RustCoreLogLevel, message: String)
}
