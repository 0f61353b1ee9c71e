/*
 * Holds the screen state for a hot-ranking news list: a key kept across state restore via
 * @PersistState, a loading status, pending side effects, a first-request flag, the loaded items
 * and an in-flight flag. The nested types carry a refresh request in and a stop-animation signal
 * out.
 */
package com.elneren.feature.feeds.uistate

import com.airbnb.mvrx.PersistState
import com.elneren.common.common.arch.UiState
import com.elneren.common.common.arch.UiStateType
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect
import com.elneren.feature.feeds.intent.FeedsIntent

// 热门
data class HotRankNewsUiState(
    @PersistState
    override val uiUniqueKey: String = UiState.createUiUniqueKey("HotNews"),
    override val uiStateType: UiStateType = UiStateType.LOADING,
    override val sideEffect: FeedsSideEffect? = null,
    override val sideEffects: List<FeedsSideEffect> = emptyList(),
    val isFirstRequest: Boolean = true,
    val hotNewsList: List<LinkFeedsFlowItemModel> = emptyList(),
    @Transient val isRequesting: Boolean = false
) : UiState {
    /**
     * Extends FeedsIntent, so these actions travel through the same channel as other feed intents.
     */
    sealed interface HotRankNewsAction : FeedsIntent {
        data object RefreshHotRankNews : HotRankNewsAction
    }

    sealed interface HotRankNewsSideEffect : FeedsSideEffect {
        /**
         * delay defaults to 0, so the refresh animation stops without waiting unless a caller
         * passes a value.
         */
        data class StopRefreshAndLoadAnim(val delay: Int = 0) : HotRankNewsSideEffect
    }
}
