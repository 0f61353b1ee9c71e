/*
 * Suspending task that drops the entry stored under the view model's uniqueKey from its
 * uiStateCache.
 */
package com.elneren.feature.feeds.viewmodel

import kotlinx.coroutines.CoroutineScope

class DispatchUniqueKeyCoroutine(private val viewModel: RecommendFeedsFlowViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiStateCache.remove(viewModel.uniqueKey)
    }
}
