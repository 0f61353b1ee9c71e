/*
 * Groups ad banners and topic banners for a feed; each list defaults to empty, not null.
 */
package com.elneren.data.model.feeds

import com.elneren.data.model.community.TopicModel
import com.elneren.hbcommon.bean.AdsBannerObj

data class FeedsBannerModel(
    val adBannerList: List<AdsBannerObj> = emptyList(),
    val topicBannerList: List<TopicModel> = emptyList(),
)
