/*
 * Failure callback that completes the wrapped deferred with null and discards the cause, so
 * awaiters get null.
 */
package com.elneren.common.common.cache

import kotlinx.coroutines.CompletableDeferred

internal class GetCacheFailureHandler(
    private val deferred: CompletableDeferred<Any?>,
) :
    (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        deferred.complete(null)
    }
}
