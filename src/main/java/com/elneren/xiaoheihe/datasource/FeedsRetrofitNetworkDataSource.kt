/*
 * Fetches feed data through a lazily built network API and turns each response into the models the
 * feed layer uses. Each method makes one API call and reads its `result` or `msg`. Nullable
 * response parts are replaced by empty lists or an empty string, so callers get non-null values.
 * The API instance is created on first use, not at construction, and is then reused by every call.
 */
package com.elneren.xiaoheihe.datasource

import com.elneren.common.common.datasource.FeedNetworkDataSource
import com.elneren.common.common.datasource.FeedsAutoRefreshTriggerType
import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.bean.feeds.FeedbackReasonObj
import com.elneren.data.bean.feeds.FeedsFlowLinkBasicInfoDto
import com.elneren.data.model.community.TopicGroupType
import com.elneren.data.model.feeds.FeedsBannerModel
import com.elneren.data.model.feeds.FeedsFlowPageDataModel
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.hbcommon.network.ApiModule
import com.elneren.hbcommon.network.ClientConfig
import com.elneren.xiaoheihe.datasource.mapper.toItemModel
import com.elneren.xiaoheihe.datasource.mapper.toPageModel
import javax.inject.Provider
import javax.inject.Inject

/**
 * Retrofit backed implementation of [FeedNetworkDataSource].
 */
class FeedsRetrofitNetworkDataSource @Inject constructor(
    apiModule: Provider<ApiModule>,
) : FeedNetworkDataSource {
    /**
     * Built on first access from the injected provider and kept for the life of this object.
     */
    private val networkApi by lazy {
        apiModule.get().createRetrofit(apiModule.get().getBaseUrl(), apiModule.get().createClient(ClientConfig.DEFAULT, true))
            .create(FeedsNetworkApi::class.java)
    }

    override suspend fun getFeedsTopicBanner(): FeedsBannerModel {
        // A null result leaves both banners null, which gives a model with no ads and no topics.
        val bannerResult = networkApi.getFeedsTopicBanner().result
        val topicBanner = bannerResult?.topic_banner
        val adsBanner = bannerResult?.ads_banner
        // Topics of all groups, tagged with the group they came from
        val topics = buildList {
            // Topics are added in this group order: normal, top, subscribed. A topic listed in two
            // groups is added twice, once with each tag.
            topicBanner?.topics?.forEach { topic -> add(topic.toTopicModel(TopicGroupType.NORMAL)) }
            topicBanner?.top_topics?.forEach { topic -> add(topic.toTopicModel(TopicGroupType.TOP)) }
            topicBanner?.subscribed_topics?.forEach { topic -> add(topic.toTopicModel(TopicGroupType.SUBSCRIBED)) }
        }
        // Null entries in the ads banner are dropped.
        return FeedsBannerModel(
            adsBanner?.filterNotNull() ?: emptyList(),
            topics,
        )
    }

    override suspend fun getFeedsLinkBasicInfo(linkId: String): FeedsFlowLinkBasicInfoDto {
        return networkApi.getFeedsLinkBasicInfo(linkId).result
    }

    override suspend fun getFeedsList(
        loadType: FeedsLoadType,
        feedsLoadType: FeedsLoadType?,
        flowId: String?,
        followId: String?,
        isRefresh: Boolean,
        loadStatsType: FeedsAutoRefreshTriggerType,
        isPreCacheAction: Boolean,
    ): FeedsFlowPageDataModel {
        // Booleans are sent as "1" or "0". An absent `feedsLoadType` is sent as null rather than
        // as a string.
        val dto = networkApi.getFeedsList(
            loadType.value,
            feedsLoadType?.value?.toString(),
            flowId,
            followId,
            if (isRefresh) "1" else "0",
            loadStatsType.value,
            2,
            if (isPreCacheAction) "1" else "0",
        ).result
        return dto.toPageModel()
    }

    override suspend fun getHotRankNewsList(): List<IFeedsFlowItemModel> {
        // A null link list gives an empty list. Null entries and entries that map to null are
        // skipped.
        return networkApi.getHotRankNewsList(2).result.links
            ?.mapNotNull { it?.toItemModel() } ?: emptyList()
    }

    override suspend fun negativeFeedbackAboutLink(
        flowId: String,
        feedsLoadType: String?,
        feedsDislikeType: FeedbackCateObj,
        feedsReasonType: FeedbackReasonObj,
        dislikeDescription: String?,
    ): String {
        // The arguments are passed in a different order from this method's parameters: reason
        // before category, then load type.
        val result = networkApi.negativeFeedbackAboutLink(
            flowId,
            feedsReasonType.reason,
            feedsDislikeType.cate,
            feedsLoadType,
            dislikeDescription,
            feedsReasonType.event_id,
        )
        // A missing message becomes an empty string.
        return result.msg ?: ""
    }
}
