package com.elneren.xiaoheihe.datasource

import com.elneren.data.bean.feeds.FeedsFlowLinkBasicInfoDto
import com.elneren.data.bean.feeds.FeedsFlowPageDto
import com.elneren.data.bean.feeds.NewsListPageDto
import com.elneren.data.model.community.TopicGroupType
import com.elneren.data.model.community.TopicModel
import com.elneren.data.model.community.TopicStyleModel
import com.elneren.hbcommon.bean.AdsBannerObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The feeds server calls of [FeedsRetrofitNetworkDataSource]. */
interface FeedsNetworkApi {
    @GET("bbs/app/feeds/topic/banner")
    suspend fun getFeedsTopicBanner(): Result<FeedsTopicBannerResult>

    @GET("bbs/app/link/basic/info")
    suspend fun getFeedsLinkBasicInfo(@Query("link_ids") linkId: String): Result<FeedsFlowLinkBasicInfoDto>

    @GET("bbs/app/feeds/recommend")
    suspend fun getFeedsList(
        @Query("pull") pull: Int,
        @Query("last_pull") lastPull: String?,
        @Query("lastval") lastVal: String?,
        @Query("unexposed_ids") unexposedIds: String?,
        @Query("is_first") isFirst: String,
        @Query("trigger") trigger: String,
        @Query("feeds_version") version: Int,
        @Query("auto_refresh") autoRefresh: String,
    ): Result<FeedsFlowPageDto>

    @GET("bbs/app/feeds/news/rank")
    suspend fun getHotRankNewsList(@Query("feeds_version") version: Int): Result<NewsListPageDto>

    @FormUrlEncoded
    @POST("bbs/app/link/feedback")
    suspend fun negativeFeedbackAboutLink(
        @Field("link_id") linkId: String,
        @Field("reasons") reason: String?,
        @Field("cates") cate: String?,
        @Field("h_src") hSrc: String?,
        @Field("location") location: String?,
        @Field("event_id") eventId: String?,
    ): Result<Any>
}

/** The banner above the recommended feed: channel entries by group, and ads. */
class FeedsTopicBannerResult(
    val topic_banner: FeedsTopicBannerObj? = null,
    val ads_banner: List<AdsBannerObj?>? = null,
)

class FeedsTopicBannerObj(
    val topics: List<BBSTopicObj>? = null,
    val top_topics: List<BBSTopicObj>? = null,
    val subscribed_topics: List<BBSTopicObj>? = null,
)

fun BBSTopicObj.toTopicModel(type: TopicGroupType) = TopicModel(
    topicId = topic_id ?: "",
    name = name ?: "",
    style = TopicStyleModel(smallPicUrl = small_pic_url ?: pic_url, bgPicUrl = bg_pic_url),
    hSrc = h_src,
    recommendType = type,
)
