/*
 * Binds one load type into a state reducer.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState

class FetchFeedsFlowListApplyLoadType(
    private val viewModel: RecommendFeedsFlowViewModel,
    private val loadType: FeedsLoadType,
) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    /**
     * When applied, it delegates to the view model's dispatchAppendLoadingSideEffect with the
     * current state and that load type, and returns the state the handler produces.
     */
    override fun invoke(state: RecommendFeedsFlowUiState): RecommendFeedsFlowUiState {
        return RecommendFeedsFlowViewModel.dispatchAppendLoadingSideEffect(
            viewModel,
            state,
            loadType,
        )
    }
}
