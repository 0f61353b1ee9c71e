package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import kotlin.time.Duration.Companion.seconds

/**
 * Reducer step that recomputes the flag from the wall clock each time it runs.
 */
object FetchFeedsFlowListMarkRecentlyRefreshed : (RecommendFeedsFlowUiState) -> RecommendFeedsFlowUiState {
    /**
     * Example: a request 4,000 ms ago gives true; one 12,000 ms ago gives false.
     */
    override fun invoke(state: RecommendFeedsFlowUiState): RecommendFeedsFlowUiState {
        // True when the previous refresh request was sent less than 10 seconds ago
        return state.copy(
            lastUpdateTimeRecentlyRefreshed = System.currentTimeMillis() - state.lastRefreshRequestTimeMs < 10.seconds.inWholeMilliseconds,
        )
    }
}
