/*
 * Creates a transformer that takes one side effect, carried by the intent, out of the UI state's
 * pending effects.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.viewmodel.RemoveSideEffectIntent

class RemoveSideEffectUpdate(private val intent: FeedsIntent) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        val event = (intent as RemoveSideEffectIntent)
        // If that effect is not among the pending ones, the subtraction leaves them unchanged.
        return state.copy(
            sideEffects = state.sideEffects - event.effect
        )
    }
}
