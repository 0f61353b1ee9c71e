/*
 * Dispatches each effect request from the core to the host's capabilities and turns the outcome
 * into an effect result. HTTP, key-value, tips state, file download and login-check effects
 * convert the generated request into the bridge type and run it on the matching capability. The
 * bridge result is then mapped back into the generated result type and returned as bincode bytes
 * tagged with the request id. Log, analytics, toast, close-page and profile-editor effects only
 * call their capability and return Handled. Render and ModelChanged return their markers without
 * touching any capability, and the object keeps no state between calls.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.Effect
import com.elneren.core.rustcore.generated.FileDownloadError
import com.elneren.core.rustcore.generated.FileDownloadResponse
import com.elneren.core.rustcore.generated.FileDownloadResult
import com.elneren.core.rustcore.generated.HttpError
import com.elneren.core.rustcore.generated.HttpHeader
import com.elneren.core.rustcore.generated.HttpRequest
import com.elneren.core.rustcore.generated.HttpResponse
import com.elneren.core.rustcore.generated.HttpResult
import com.elneren.core.rustcore.generated.KeyValueOperation
import com.elneren.core.rustcore.generated.KeyValueResult
import com.elneren.core.rustcore.generated.LogLevel
import com.elneren.core.rustcore.generated.Request
import com.elneren.core.rustcore.generated.TipsStateResult
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.Bytes

object HBRustCoreEffectSupport {
    /**
     * Builds a fresh serializer on every call, so no bytes carry over between answers. Only the
     * login check uses it, because that effect answers with a bare boolean instead of a result
     * type.
     */
    private fun bincodeSerialize(value: Boolean): ByteArray {
        val serializer: BinarySerializer = BincodeSerializer()
        serializer.serialize_bool(value)
        return serializer.get_bytes()
    }

    /**
     * Maps by name, one to one. The when has no else branch, so a new LogLevel constant will not
     * compile until it is mapped here.
     */
    private fun toBridgeLevel(level: LogLevel): RustCoreLogLevel {
        return when (level) {
            LogLevel.ERROR -> RustCoreLogLevel.ERROR
            LogLevel.WARN -> RustCoreLogLevel.WARN
            LogLevel.INFO -> RustCoreLogLevel.INFO
            LogLevel.DEBUG -> RustCoreLogLevel.DEBUG
            LogLevel.VERBOSE -> RustCoreLogLevel.VERBOSE
        }
    }

    /**
     * Key, mmapId and isUserRelated are copied unchanged for both operations, and Set also carries
     * the value.
     */
    private fun toBridgeOperation(operation: KeyValueOperation): RustCoreKeyValueOperation {
        return when (operation) {
            is KeyValueOperation.Get -> RustCoreKeyValueOperation.Get(
                operation.key,
                operation.mmapId,
                operation.isUserRelated
            )
            is KeyValueOperation.Set -> RustCoreKeyValueOperation.Set(
                operation.key,
                operation.value,
                operation.mmapId,
                operation.isUserRelated
            )
        }
    }

    /**
     * Headers are copied pair by pair in their original order. The body is passed as its raw
     * content rather than the Bytes wrapper.
     */
    private fun toBridgeRequest(request: HttpRequest): RustCoreHttpRequest {
        return RustCoreHttpRequest(
            request.method,
            request.url,
            request.headers.map { RustCoreHttpHeader(it.name, it.value) },
            request.body.content,
        )
    }

    /**
     * Url and Io keep their message. Timeout has no payload, so it maps to the shared singleton.
     */
    private fun RustCoreHttpError.toSharedError(): HttpError {
        return when (this) {
            is RustCoreHttpError.Url -> HttpError.Url(message)
            is RustCoreHttpError.Io -> HttpError.Io(message)
            RustCoreHttpError.Timeout -> HttpError.Timeout
        }
    }

    /**
     * For example, status 404 passes through unchanged, while -1 becomes 0 and 70000 becomes 65535
     * before toUShort, so the conversion cannot wrap. A Failed result becomes Err carrying the
     * converted error.
     */
    private fun RustCoreHttpResult.toSharedResult(): HttpResult {
        return when (this) {
            is RustCoreHttpResult.Ok -> HttpResult.Ok(
                HttpResponse(
                    // Clamp the status code into the UShort range
                    status.coerceIn(0, UShort.MAX_VALUE.toInt()).toUShort(),
                    headers.map { HttpHeader(it.name, it.value) },
                    Bytes.valueOf(body),
                )
            )
            is RustCoreHttpResult.Failed -> HttpResult.Err(error.toSharedError())
        }
    }

    /**
     * Get passes its value through as it is and Failed keeps its message. Set has no payload, so
     * it maps to the singleton.
     */
    private fun RustCoreKeyValueResult.toSharedResult(): KeyValueResult {
        return when (this) {
            is RustCoreKeyValueResult.Get -> KeyValueResult.Get(value)
            RustCoreKeyValueResult.Set -> KeyValueResult.Set
            is RustCoreKeyValueResult.Failed -> KeyValueResult.Failed(message)
        }
    }

    private fun RustCoreTipsStateResult.toSharedResult(): TipsStateResult {
        return when (this) {
            is RustCoreTipsStateResult.Success -> TipsStateResult.Success(value)
            is RustCoreTipsStateResult.Failed -> TipsStateResult.Failed(value)
        }
    }

    /**
     * Wraps localDir in a FileDownloadResponse and the failure message in a FileDownloadError to
     * match the generated types.
     */
    private fun RustCoreFileDownloadResult.toSharedResult(): FileDownloadResult {
        return when (this) {
            is RustCoreFileDownloadResult.Success -> FileDownloadResult.Success(FileDownloadResponse(localDir))
            is RustCoreFileDownloadResult.Failed -> FileDownloadResult.Failed(FileDownloadError(message))
        }
    }

    /**
     * Convenience overload that converts the host with asCapabilities and then delegates to the
     * capabilities version.
     */
    suspend fun handle(
        request: Request,
        host: IxrilinRustCoreHost,
    ): HBRustCoreEffectResult? {
        return handle(request, host.asCapabilities())
    }

    suspend fun handle(
        request: Request,
        capabilities: IxrilinRustCoreHostCapabilities,
    ): HBRustCoreEffectResult? {
        // Resolve answers carry request.id so the core can match the bytes to its pending request.
        // Handled and the marker results carry no id.
        when (val effect = request.effect) {
            is Effect.Render -> return HBRustCoreEffectResult.Render
            is Effect.ModelChanged -> return HBRustCoreEffectResult.ModelChanged
            is Effect.Http ->
                return HBRustCoreEffectResult.Resolve(
                    request.id,
                    capabilities.http
                        .execute(toBridgeRequest(effect.value))
                        .toSharedResult()
                        .bincodeSerialize(),
                )
            is Effect.KeyValue ->
                return HBRustCoreEffectResult.Resolve(
                    request.id,
                    capabilities.keyValue
                        .execute(toBridgeOperation(effect.value))
                        .toSharedResult()
                        .bincodeSerialize(),
                )
            is Effect.TipsState ->
                return HBRustCoreEffectResult.Resolve(
                    request.id,
                    capabilities.tipsState
                        .execute()
                        .toSharedResult()
                        .bincodeSerialize(),
                )
            is Effect.FileDownload ->
                return HBRustCoreEffectResult.Resolve(
                    request.id,
                    capabilities.fileDownload
                        .execute(effect.value)
                        .toSharedResult()
                        .bincodeSerialize(),
                )
            is Effect.IsLoggedIn ->
                return HBRustCoreEffectResult.Resolve(
                    request.id,
                    bincodeSerialize(capabilities.auth.isLoggedIn()),
                )
            is Effect.Log -> {
                // Only the level is converted to the bridge enum, and the message is passed on
                // unchanged.
                capabilities.log.log(toBridgeLevel(effect.value.level), effect.value.message)
                return HBRustCoreEffectResult.Handled
            }
            is Effect.TrackAnalytics -> {
                capabilities.analytics.track(effect.value)
                return HBRustCoreEffectResult.Handled
            }
            is Effect.ShowToast -> {
                capabilities.toast.showToast(effect.value)
                return HBRustCoreEffectResult.Handled
            }
            is Effect.ClosePage -> {
                capabilities.closePage.closePage(effect.value)
                return HBRustCoreEffectResult.Handled
            }
            is Effect.UserProfileEditor -> {
                capabilities.userProfileEditor.handle(effect.value)
                return HBRustCoreEffectResult.Handled
            }
        }
    }
}
