/*
 * Holds an untyped fetch result and its load type as a state reducer.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState

class FetchFeedsFlowListApplyFetchResult(
    private val viewModel: RecommendFeedsFlowViewModel,
    private val fetchResult: Any,
    private val loadType: FeedsLoadType,
) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    /**
     * Applying it hands the current state and both values to the view model's
     * dispatchApplyFetchResult, and whatever that returns becomes the new state.
     */
    override fun invoke(state: RecommendFeedsFlowUiState): RecommendFeedsFlowUiState {
        return RecommendFeedsFlowViewModel.dispatchApplyFetchResult(
            viewModel,
            state,
            fetchResult,
            loadType,
        )
    }
}
