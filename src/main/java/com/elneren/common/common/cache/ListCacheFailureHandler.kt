/*
 * Failure callback for list loads that completes the deferred with null and drops the cause, so
 * awaiters see no exception.
 */
package com.elneren.common.common.cache

import kotlinx.coroutines.CompletableDeferred

internal class ListCacheFailureHandler(
    private val deferred: CompletableDeferred<List<Any>?>,
) :
    (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        deferred.complete(null)
    }
}
