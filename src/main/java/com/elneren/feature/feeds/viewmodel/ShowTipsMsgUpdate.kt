/*
 * Creates a transformer that turns a tips intent into a ShowTipsMsgEffect and queues it among the
 * UI state's side effects.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.RecommendFeedsFlowFragment
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.intent.FeedsIntent

class ShowTipsMsgUpdate(private val intent: FeedsIntent) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        val event = (intent as RecommendFeedsFlowFragment.ActionIntent.ShowTipsMsgIntent)
        // The effect keeps the intent's notifyMsg and delay exactly as given; nothing here checks
        // or adjusts them.
        val sideEffect = RecommendFeedsFlowFragment.SideEffect.ShowTipsMsgEffect(event.notifyMsg, event.delay)
        return state.copy(
            sideEffects = state.sideEffects + sideEffect
        )
    }
}
