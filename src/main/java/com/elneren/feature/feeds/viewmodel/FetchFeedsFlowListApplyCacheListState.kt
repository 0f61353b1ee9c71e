/*
 * Holds the settings of one feed load: load type, timestamp, cached state, the
 * animate-before-request flag and the auto-refresh trigger.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.common.common.datasource.FeedsAutoRefreshTriggerType
import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState

class FetchFeedsFlowListApplyCacheListState(
    private val viewModel: RecommendFeedsFlowViewModel,
    private val loadType: FeedsLoadType,
    private val curTimeMs: Long,
    private val cacheList: RecommendFeedsFlowUiState,
    private val needAnimBeforeReq: Boolean,
    private val autoRefreshTriggerType: FeedsAutoRefreshTriggerType,
) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    /**
     * Applying this to the current state passes it, along with the stored settings, to the view
     * model's dispatchApplyRequestState handler, and the handler's return becomes the new state.
     */
    override fun invoke(state: RecommendFeedsFlowUiState): RecommendFeedsFlowUiState {
        return RecommendFeedsFlowViewModel.dispatchApplyRequestState(
            viewModel,
            state,
            loadType,
            curTimeMs,
            cacheList,
            needAnimBeforeReq,
            autoRefreshTriggerType,
        )
    }
}
