package com.elneren.feature.feeds.viewmodel

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.elneren.common.common.arch.BaseUiStateViewModel
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.ixrilin.hblog.HBLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects

class RecommendFeedsFlowViewModel(
    initialState: RecommendFeedsFlowUiState,
) : BaseUiStateViewModel<RecommendFeedsFlowUiState>(initialState) {

    /**
     * Read lazily on the first non-placeholder state, then fixed for this view model's lifetime,
     * so a later flag change does not toggle logging.
     */
    private val enableLogPageStateAndIntent by lazy {
        ABTestUtils.getBoolean("improve_ab_testenable_log_page_state_and_intent")
    }

    init {
        // Store every non-placeholder state under its unique key and optionally log it.
        onEach { curFeedsFlowUiState ->
            if (curFeedsFlowUiState.isPlaceholderStateOf()) {
                // Placeholder states are neither stored nor logged.
                return@onEach
            }
            onUiStateUpdate(curFeedsFlowUiState.uiUniqueKey, curFeedsFlowUiState)
            if (enableLogPageStateAndIntent) {
                // Logging runs on the main dispatcher and suspends this collector until it
                // returns.
                withContext(Dispatchers.Main) {
                    HBLog.info(
                        buildString {
                            append("[onUiStateUpdate]\n")
                            append(curFeedsFlowUiState)
                        },
                    )
                }
            }
        }
    }

    fun fetchFeedsBanner() {
        withState { oldState ->
            // Skip while a banner request is already in flight.
            if (oldState.bannerRequest is Loading) return@withState
            // retainValue keeps the last successful banner inside Loading and Fail, so a failed
            // refresh still exposes the old data. bannerModel changes only on Success, and each
            // Fail appends one more ShowError to sideEffects.
            suspend { feedsBannerRepository.loadBanner() }.execute(
                retainValue = RecommendFeedsFlowUiState::bannerRequest,
            ) { result ->
                when (result) {
                    is Success -> copy(
                        bannerRequest = result,
                        bannerModel = result.invoke(),
                    )
                    is Fail -> copy(
                        sideEffects = sideEffects + FeedsSideEffects.ShowError(
                            error = result.error,
                        ),
                        bannerRequest = result,
                    )
                    else -> copy(
                        bannerRequest = result,
                    )
                }
            }
        }
    }
}
