/*
 * Creates a transformer that turns a questionnaire intent into a ShowUserQuestionnaireEffect and
 * adds it to the UI state's side effects.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.RecommendFeedsFlowFragment
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.intent.FeedsIntent

class ShowUserQuestionnaireUpdate(private val intent: FeedsIntent) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        // Requires a ShowUserQuestionnaireIntent; any other intent makes this cast throw
        // ClassCastException.
        val event = (intent as RecommendFeedsFlowFragment.ActionIntent.ShowUserQuestionnaireIntent)
        // entryLabel and themeId pass through unchanged.
        val sideEffect = RecommendFeedsFlowFragment.SideEffect.ShowUserQuestionnaireEffect(event.entryLabel, event.themeId)
        return state.copy(
            sideEffects = state.sideEffects + sideEffect
        )
    }
}
