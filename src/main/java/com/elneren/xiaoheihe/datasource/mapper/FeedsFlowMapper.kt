package com.elneren.xiaoheihe.datasource.mapper

import com.elneren.data.bean.feeds.BaseLinkFeedsFlowItemDto
import com.elneren.data.bean.feeds.ConfigStyleFeedsFlowItemDto
import com.elneren.data.bean.feeds.FeedsFlowPageDto
import com.elneren.data.bean.feeds.HotRankNewsFeedsFlowItemDto
import com.elneren.data.bean.feeds.IFeedsFlowItemDto
import com.elneren.data.bean.feeds.LoginTipsFeedsFlowItemDto
import com.elneren.data.bean.feeds.NewsFeedsFlowItemDto
import com.elneren.data.model.community.LinkStyle
import com.elneren.data.model.feeds.ConfigStyleItemContentViewSetting
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.FeedsFlowPageDataModel
import com.elneren.data.model.feeds.HotRankNewsLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.IFeedFlowLinkContent
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.data.model.feeds.LoginTipsFeedsFlowItemModel
import com.elneren.data.model.feeds.NewsLinkFeedsFlowItemModel

/** Items of kinds this app doesn't show are left out. */
fun FeedsFlowPageDto.toPageModel() = FeedsFlowPageDataModel(
    notifyMsg = notifyMsg,
    feedsFlowItems = links?.mapNotNull { it?.toItemModel() },
    keepPrevious = keepPrevious,
    lastVal = lastval,
)

/** The news, configurable-style, hot-rank and login-tip items; null for any other kind. */
fun IFeedsFlowItemDto.toItemModel(): IFeedsFlowItemModel? = when (this) {
    is HotRankNewsFeedsFlowItemDto -> HotRankNewsLinkFeedsFlowItemModel(
        linkId = linkId, linkStyle = linkStyle(), commentNum = comment_num, linkAwardNum = link_award_num,
        user = user, feedback = feedback?.toList(), hSrc = h_src, adReport = ad_report, protocol = protocol,
        linkContent = newsContent(),
    )
    is NewsFeedsFlowItemDto -> NewsLinkFeedsFlowItemModel(
        linkId = linkId, linkStyle = linkStyle(), commentNum = comment_num, linkAwardNum = link_award_num,
        user = user, feedback = feedback?.toList(), hSrc = h_src, adReport = ad_report, protocol = protocol,
        linkContent = newsContent(),
    )
    is ConfigStyleFeedsFlowItemDto -> ConfigStyleLinkFeedsFlowItemModel(
        linkId = linkId, linkStyle = linkStyle(), commentNum = comment_num, linkAwardNum = link_award_num,
        user = user, feedback = feedback?.toList(), hSrc = h_src, adReport = ad_report, protocol = protocol,
        linkContent = IFeedFlowLinkContent.FeedsFlowStyleConfigurableLinkContent(
            title = title,
            description = description,
            thumbs = thumbs?.toList(),
            videoInfo = video_info,
            positionObj = linkContent?.positions,
            topViewType = linkContent?.top_view_type ?: 0,
            contentViewType = linkContent?.content_view_type ?: 0,
            bottomViewType = linkContent?.bottom_view_type ?: 0,
            userRightUidsl = linkContent?.user_right_uidsl,
            bottomUidsl = linkContent?.bottom_uidsl,
            subUidsl = linkContent?.sub_uidsl,
            contentViewStyleSetting = ConfigStyleItemContentViewSetting(
                titleMaxLines = linkContent?.content_view_news_config?.title_lines?.toIntOrNull() ?: 1,
            ),
        ),
    )
    is LoginTipsFeedsFlowItemDto -> LoginTipsFeedsFlowItemModel(info)
    else -> null
}

/** A post with a video plays as a video link; others read as articles. */
private fun BaseLinkFeedsFlowItemDto.linkStyle() =
    if (video_info != null) LinkStyle.VIDEO_LINK else LinkStyle.WEB_ARTICLE_LINK

private fun NewsFeedsFlowItemDto.newsContent() = IFeedFlowLinkContent.FeedsFlowNewsLinkContent(
    title = title,
    description = description,
    thumbs = thumbs?.toList(),
    videoInfo = video_info,
    hideComment = newsContent?.hide_comment == "1",
    bottomLeftDescUidsl = newsContent?.bottom_left_uidsl,
)
