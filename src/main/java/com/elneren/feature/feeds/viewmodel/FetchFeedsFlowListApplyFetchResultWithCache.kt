/*
 * Holds an untyped fetch result together with a cached state snapshot.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState

class FetchFeedsFlowListApplyFetchResultWithCache(
    private val viewModel: RecommendFeedsFlowViewModel,
    private val fetchResult: Any,
    private val loadType: FeedsLoadType,
    private val cacheList: RecommendFeedsFlowUiState,
) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    /**
     * Applying it passes the current state, the fetch result, the load type and the cache to the
     * view model's dispatchMergeRequestState, so the handler's merged state replaces the current
     * one.
     */
    override fun invoke(state: RecommendFeedsFlowUiState): RecommendFeedsFlowUiState {
        return RecommendFeedsFlowViewModel.dispatchMergeRequestState(
            viewModel,
            state,
            fetchResult,
            loadType,
            cacheList,
        )
    }
}
