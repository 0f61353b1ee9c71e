package com.elneren.common.common.datasource

import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.bean.feeds.FeedbackReasonObj
import com.elneren.data.bean.feeds.FeedsFlowLinkBasicInfoDto
import com.elneren.data.model.feeds.FeedsBannerModel
import com.elneren.data.model.feeds.FeedsFlowPageDataModel
import com.elneren.data.model.feeds.IFeedsFlowItemModel

/**
 * The feeds requests: the recommended feed's pages and banner, the hot ranking, and the
 * "not interested" feedback on a feed item.
 */
interface FeedNetworkDataSource {
    suspend fun getFeedsTopicBanner(): FeedsBannerModel

    suspend fun getFeedsLinkBasicInfo(linkId: String): FeedsFlowLinkBasicInfoDto

    suspend fun getFeedsList(
        loadType: FeedsLoadType,
        feedsLoadType: FeedsLoadType?,
        flowId: String?,
        followId: String?,
        isRefresh: Boolean,
        loadStatsType: FeedsAutoRefreshTriggerType,
        isPreCacheAction: Boolean,
    ): FeedsFlowPageDataModel

    suspend fun getHotRankNewsList(): List<IFeedsFlowItemModel>

    suspend fun negativeFeedbackAboutLink(
        flowId: String,
        feedsLoadType: String?,
        feedsDislikeType: FeedbackCateObj,
        feedsReasonType: FeedbackReasonObj,
        dislikeDescription: String?,
    ): String
}
