/*
 * Supplies one shared transformer that adds a Reset(0) side effect to the UI state; the effects
 * already pending are kept, not removed.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects

object ClearSideEffectsUpdate : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        return state.copy(
            sideEffects = state.sideEffects + FeedsSideEffects.Reset(0)
        )
    }
}
