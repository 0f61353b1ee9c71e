/*
 * Success callback for list loads that completes the wrapped deferred with the list, which may be
 * null.
 */
package com.elneren.common.common.cache

import kotlinx.coroutines.CompletableDeferred

internal class ListCacheCompleteHandler(
    private val deferred: CompletableDeferred<List<Any>?>,
) :
    (List<Any>?) -> Unit {
    override fun invoke(result: List<Any>?) {
        deferred.complete(result)
    }
}
