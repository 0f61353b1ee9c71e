/*
 * Builds a state transformer that copies the banner's hide flag from the intent into the UI state,
 * changing nothing else.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.RecommendFeedsFlowFragment
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.intent.FeedsIntent

class ChangeBannerHideStateUpdate(private val intent: FeedsIntent) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        // Throws ClassCastException unless the intent is a ChangeBannerHideStateIntent.
        val event = (intent as RecommendFeedsFlowFragment.ActionIntent.ChangeBannerHideStateIntent)
        return state.copy(
            hasHide = event.hasHide
        )
    }
}
