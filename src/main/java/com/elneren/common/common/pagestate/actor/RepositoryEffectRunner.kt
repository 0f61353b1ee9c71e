/*
 * Executes one repository effect for the state machine: load and persist effects go to their
 * handlers, while no-op and other effects do nothing. Any failure other than cancellation is
 * logged, traced and passed to handleEffectFailed rather than escaping.
 */
package com.elneren.common.common.pagestate.actor

import com.elneren.common.common.pagestate.DebugTracer
import com.elneren.common.common.pagestate.PageStateSnapshotRepository
import com.elneren.ixrilin.hblog.HBLog
import java.util.concurrent.CancellationException

internal suspend fun PageSnapshotStateMachine.runRepositoryEffect(
    effect: RepositoryEffect,
    debugTracer: DebugTracer,
) {
    try {
        when (effect) {
            is RepositoryEffect.LoadEffect -> handleLoadEffect(effect, debugTracer)
            is RepositoryEffect.PersistEffect -> handlePersistEffect(effect, debugTracer)
            is RepositoryEffect.Noop, is RepositoryEffect.Other -> Unit
        }
    } catch (cause: Throwable) {
        if (cause is CancellationException) {
            // Cancellation is rethrown so that it propagates instead of being treated as an effect
            // failure.
            throw cause
        }
        HBLog.warn("[PageSnapshotStateMachine][effect] failed: ${cause.message}", cause)
        PageStateSnapshotRepository.trace(
            debugTracer,
            "actorRepositoryEffectFailed",
            "snapshotKey" to snapshotKey.value,
            "effect" to effect::class.java.simpleName,
            "reason" to cause.message,
        )
        handleEffectFailed(effect, cause.message, debugTracer)
    } finally {
        // This runs after success, failure and cancellation alike.
        send(PageSnapshotStateMachine.Command.EffectFinished)
    }
}
