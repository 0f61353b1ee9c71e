package com.elneren.feature.feeds.uistate

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.elneren.common.common.arch.UiState
import com.elneren.common.common.arch.UiStateType
import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.data.bean.feeds.FeedsHistoryLinkInfo
import com.elneren.data.model.feeds.FeedsBannerModel
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect

/**
 * 推荐 Feeds 流 ui state
 */
data class RecommendFeedsFlowUiState(
    @PersistState
    override val uiUniqueKey: String = UiState.createUiUniqueKey("FeedsFlow"),
    override val uiStateType: UiStateType = UiStateType.LOADING,
    @Deprecated("高频事件处理存在丢失风险")
    override val sideEffect: FeedsSideEffect? = null,
    override val sideEffects: List<FeedsSideEffect> = emptyList(),

    val isFirstRequest: Boolean = true,

    /**
     * 最后一次的请求类型
     */
    val lastFeedsLoadType: FeedsLoadType? = null,

    /**
     * 最后一次刷新的 val 值
     */
    val lastVal: String? = null,

    /**
     * 最后一次刷新后已加载的快讯 List
     */
    val lastLoadedLinkItemList: List<LinkFeedsFlowItemModel> = emptyList(),

    /**
     * 未曝光的快讯
     */
    val unexposedLinkInfoList: List<FeedsHistoryLinkInfo> = emptyList(),

    /**
     * 是否正在请求 Feeds 流
     */
    @Transient
    val isRequestingFeedsFlow: Boolean = false, // 是否在加载 feeds flow

    /**
     * 上次刷新请求的时间 ms
     */
    @Transient
    val lastRefreshRequestTimeMs: Long = 0L, // 上次刷新的时间

    val feedsFlowList: List<IFeedsFlowItemModel> = emptyList(), // 瀑布流列表

    @Transient
    val bannerRequest: Async<FeedsBannerModel> = Uninitialized,
    val feedsBannerModel: FeedsBannerModel = FeedsBannerModel(),
    val hasHideBannerOnEnter: Boolean = false, // 是否在进入页面时已经得到了要隐藏 banner 的结果
) : UiState {

    /**
     * 上次加载的快讯 id list
     */
    val lastLoadedLinkIds: List<String> get() = lastLoadedLinkItemList.map { it.linkId.toString() }
}
