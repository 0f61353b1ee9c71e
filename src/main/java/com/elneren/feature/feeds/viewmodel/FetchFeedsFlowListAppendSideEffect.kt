/*
 * Adds two side effects to the state's existing side effects, a stop-refresh-animation effect and
 * then FeedsSideEffects.Empty(0), and copies every other field unchanged.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.RecommendFeedsFlowFragment
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects

object FetchFeedsFlowListAppendSideEffect : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(state: RecommendFeedsFlowUiState): RecommendFeedsFlowUiState {
        return state.copy(
            sideEffects = (state.sideEffects + RecommendFeedsFlowFragment.RecommendSideEffect.StopRefreshAnimEffect())
                .plus(FeedsSideEffects.Empty(0)),
        )
    }
}
