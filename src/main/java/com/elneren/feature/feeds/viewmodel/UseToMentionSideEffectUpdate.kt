/*
 * Creates a transformer that wraps the intent's content in a UseToMentionUseCase.Effect and adds
 * it to the UI state's side effects.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.usecase.UseToMentionUseCase
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.viewmodel.UseToMentionIntent

class UseToMentionSideEffectUpdate(private val intent: FeedsIntent) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        // The intent must be a UseToMentionIntent, or the cast throws ClassCastException.
        return state.copy(
            sideEffects = state.sideEffects + UseToMentionUseCase.Effect((intent as UseToMentionIntent).content)
        )
    }
}
