/*
 * Removes one exposed link's info from the state's pending list of unexposed links and leaves the
 * other fields as they are.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.data.bean.feeds.FeedsHistoryLinkInfo
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState

class HandleLinkItemExposedAddExposedLinkInfo(
    private val exposedLinkInfo: FeedsHistoryLinkInfo,
) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    /**
     * Matching uses equals, so if no entry equals exposedLinkInfo, the list stays unchanged.
     */
    override fun invoke(state: RecommendFeedsFlowUiState): RecommendFeedsFlowUiState {
        // An exposed link is no longer pending exposure
        return state.copy(
            unexposedLinkInfoList = state.unexposedLinkInfoList - exposedLinkInfo,
        )
    }
}
