/*
 * Wraps a forwarded feed intent as a state transformer that queues it among the UI state's side
 * effects and leaves the other fields as they are.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.viewmodel.ForwardToSideEffectsIntent

class AddFeedsSideEffectUpdate(private val intent: FeedsIntent) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        // The intent must actually be a ForwardToSideEffectsIntent; any other FeedsIntent makes
        // the cast throw ClassCastException.
        return state.copy(
            sideEffects = state.sideEffects + FeedsSideEffects.IntentEffect(intent as ForwardToSideEffectsIntent)
        )
    }
}
