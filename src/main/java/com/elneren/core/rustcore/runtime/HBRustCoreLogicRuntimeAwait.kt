package com.elneren.core.rustcore.runtime

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withTimeout

/**
 * Awaits a "singleton" action, one that flips a `loading` flag and then either sets an error
 * or a result field.
 *
 * The model is observed before [send] runs. A non-loading state is accepted once either a
 * `loading=true` state has been observed, or [send] has been started; until then non-loading
 * states are skipped. An accepted state with a non-empty error fails with
 * [HBRustCoreAwaitException.Remote]; one with a non-null result completes with it; otherwise
 * waiting goes on.
 *
 * @receiver The runtime to await on.
 * @param isLoading The "is this stream in-flight" flag of interest.
 * @param result     Pulls the result field; returns null if not yet populated.
 * @param error      Pulls the error field; non-empty indicates the action failed remotely.
 * @param timeoutMillis Maximum wait time before failing with [HBRustCoreAwaitException.Timeout].
 * @param send       Fires the dispatch.
 */
public suspend fun <Model : Any, R : Any> HBRustCoreLogicRuntime<Model>.awaitSingleton(
    isLoading: (Model) -> Boolean,
    result: (Model) -> R?,
    error: (Model) -> String?,
    timeoutMillis: Long = 60_000L,
    send: suspend () -> Unit,
): R = coroutineScope {
    // Once set, observedLoading stays true, so any later non-loading state counts as the end of
    // this action.
    var observedLoading = false
    var sendStarted = false
    // Subscribe before sending, so transitions caused by send() are not missed.
    val awaiting = async(start = CoroutineStart.UNDISPATCHED) {
        try {
            withTimeout(timeoutMillis) {
                model
                    .mapNotNull { current ->
                        if (isLoading(current)) {
                            observedLoading = true
                            null
                        } else if (observedLoading || sendStarted) {
                            // Either a loading=true -> loading=false transition was seen,
                            // or send() has already been started.
                            val err = error(current)
                            // Error wins over result when a state carries both.
                            if (!err.isNullOrEmpty()) {
                                Result.failure<R>(HBRustCoreAwaitException.Remote(err))
                            } else {
                                // A non-loading state with neither an error nor a result keeps the
                                // wait going.
                                result(current)?.let { Result.success(it) }
                            }
                        } else {
                            // Done state from before send() started; keep waiting.
                            null
                        }
                    }
                    .first()
                    .getOrThrow()
            }
        } catch (e: TimeoutCancellationException) {
            // Rethrown as Timeout so callers see a distinct failure instead of a
            // TimeoutCancellationException, which is a CancellationException.
            throw HBRustCoreAwaitException.Timeout(timeoutMillis, e)
        }
    }
    // Set before send() runs, so a state that lands while send() is still running is accepted.
    sendStarted = true
    try {
        send()
    } catch (e: Throwable) {
        // Stop the collector before rethrowing so it does not run on until the timeout after a
        // failed send.
        awaiting.cancel()
        throw e
    }
    // Never leave `awaiting` running when awaiting it fails.
    try {
        // Rethrows Remote, Timeout, or a failure wrapped in the matched Result.
        return@coroutineScope awaiting.await()
    } catch (e: Throwable) {
        awaiting.cancel()
        throw e
    }
}

/**
 * Awaits a "streamed" action, one tagged by a sequence number.
 * [send] dispatches; we then wait for the first state whose seq is (unsigned) strictly greater
 * than the seq observed at subscribe time and for which [match] returns non-null. A failed
 * [Result] is rethrown; otherwise its value is returned.
 *
 * @param seq      Pulls the sequence number; null counts as 0.
 * @param match    Pulls the result from the new state, or `null` to keep waiting.
 *   Returns Result<R> wrapped to encode either success or a typed failure.
 * @param timeoutMillis Maximum wait time before failing with [HBRustCoreAwaitException.Timeout].
 * @param send       Fires the dispatch.
 */
public suspend fun <Model : Any, R : Any> HBRustCoreLogicRuntime<Model>.awaitStreamed(
    seq: (Model) -> ULong?,
    match: (Model) -> Result<R>?,
    timeoutMillis: Long = 60_000L,
    send: suspend () -> Unit,
): R = coroutineScope {
    // Baseline is read once before subscribing. With baseline 5, a state with seq 5 is skipped and
    // one with seq 6 is passed to match. A null seq counts as 0, so while seq stays null no state
    // is ever accepted.
    val baselineSeq = seq(model.value) ?: 0uL
    // Subscribe before sending; the `seq > baselineSeq` guard skips states from before send().
    val awaiting = async(start = CoroutineStart.UNDISPATCHED) {
        try {
            withTimeout(timeoutMillis) {
                model
                    .mapNotNull { current ->
                        val nextSeq = seq(current) ?: 0uL
                        // ULong comparison is unsigned, so values above Long.MAX_VALUE still order
                        // correctly.
                        if (nextSeq <= baselineSeq) return@mapNotNull null
                        match(current)
                    }
                    .first()
                    .getOrThrow()
            }
        } catch (e: TimeoutCancellationException) {
            throw HBRustCoreAwaitException.Timeout(timeoutMillis, e)
        }
    }
    try {
        send()
    } catch (e: Throwable) {
        // Same as in awaitSingleton: stop the collector once send fails.
        awaiting.cancel()
        throw e
    }
    try {
        return@coroutineScope awaiting.await()
    } catch (e: Throwable) {
        awaiting.cancel()
        throw e
    }
}
