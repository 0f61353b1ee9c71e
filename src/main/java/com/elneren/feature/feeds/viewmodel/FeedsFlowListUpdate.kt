/*
 * Creates a transformer that puts the intent's content ahead of the current feed list in the UI
 * state.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.RecommendFeedsFlowFragment
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.intent.FeedsIntent

class FeedsFlowListUpdate(private val intent: FeedsIntent) : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    override fun invoke(
        state: RecommendFeedsFlowUiState
    ): RecommendFeedsFlowUiState {
        // New items go first: content [a, b] with a current list [c] gives [a, b, c].
        return state.copy(
            feedsFlowList = (intent as RecommendFeedsFlowFragment.ActionIntent.AddFeedsFlowBeforeIntent).content + state.feedsFlowList
        )
    }
}
