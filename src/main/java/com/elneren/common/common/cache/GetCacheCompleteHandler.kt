/*
 * Success callback that completes the wrapped deferred with the received result; repeat
 * completions are ignored.
 */
package com.elneren.common.common.cache

import kotlinx.coroutines.CompletableDeferred

internal class GetCacheCompleteHandler(
    private val deferred: CompletableDeferred<Any?>,
) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        deferred.complete(result)
    }
}
