/*
 * Immutable data classes for the content part of a feed flow link item, with one variant per kind
 * of link. Every variant carries the four shared properties from the interface and adds its own
 * optional fields. Because the interface is sealed, a `when` over it can cover all variants
 * without an else branch. Equality and copy come from the data classes.
 */
package com.elneren.data.model.feeds

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.bean.video.VideoInfoObj
import com.elneren.data.bean.feeds.BBSLinkImagePositionObj
import com.elneren.data.bean.game.UserSupportStateObj
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbuikit.bean.UiKitViewObj

// 信息流内容
sealed interface IFeedFlowLinkContent {
    /**
     * All four shared properties are nullable, so callers must handle null for each one, whatever
     * the variant.
     */
    val title: String?
    val description: String?
    val thumbs: List<String>?
    val videoInfo: VideoInfoObj?

    data class FeedsFlowBasicLinkContent(
        override val title: String?,
        override val description: String?,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
    ) : IFeedFlowLinkContent

    /**
     * The three view-type ints default to 0 and the UiKitViewObj slots default to null. A value
     * built from only title and description is therefore valid, and readers see those defaults.
     */
    data class FeedsFlowStyleConfigurableLinkContent(
        override val title: String?,
        override val description: String?,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
        val positionObj: BBSLinkImagePositionObj? = null,
        val topViewType: Int = 0,
        val contentViewType: Int = 0,
        val bottomViewType: Int = 0,
        val topUidsl: UiKitViewObj? = null,
        val userRightUidsl: UiKitViewObj? = null,
        val bottomUidsl: UiKitViewObj? = null,
        val subUidsl: UiKitViewObj? = null,
        val contentViewStyleSetting: ConfigStyleItemContentViewSetting? = null
    ) : IFeedFlowLinkContent

    /**
     * forward holds a whole LinkFeedsFlowItemModel, so one item can nest another; it is null when
     * nothing is set.
     */
    data class FeedsFlowForwardLinkContent(
        override val title: String?,
        override val description: String?,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
        val forward: LinkFeedsFlowItemModel? = null
    ) : IFeedFlowLinkContent

    /**
     * game is kept as a raw Gson JsonObject rather than a typed bean, so readers must fetch its
     * fields by key.
     */
    data class FeedsFlowGameCommentLinkContent(
        override val title: String?,
        override val description: String?,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
        val game: JsonObject? = null
    ) : IFeedFlowLinkContent

    /**
     * happy, up, down and score are strings, not numbers, so any arithmetic or comparison must
     * parse them first.
     */
    data class FeedsFlowGameCommentListLinkContent(
        override val title: String?,
        override val description: String?,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
        val happy: String? = null,
        val up: String? = null,
        val down: String? = null,
        val userSupportState: UserSupportStateObj? = null,
        val commentNumRichText: List<UiKitViewObj>? = null,
        val playState: String? = null,
        val score: String? = null,
    ) : IFeedFlowLinkContent

    /**
     * This is the only variant whose title and description also default to null, so it can be
     * built with no arguments at all.
     */
    data class FeedsFlowNewsLinkContent(
        override val title: String? = null,
        override val description: String? = null,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
        val hideComment: Boolean = false,
        val bottomLeftDescUidsl: UiKitViewObj? = null
    ) : IFeedFlowLinkContent

    /**
     * reviewState (a string) and reviewStateV2 (a KeyDescObj) are separate fields, and either can
     * be null independently of the other.
     */
    data class FeedsFlowPublishedWorkLinkContent(
        override val title: String?,
        override val description: String?,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
        val forwardNum: String? = null,
        val shareUrl: String? = null,
        val click: String? = null,
        val reviewState: String? = null,
        val reviewStateV2: KeyDescObj? = null
    ) : IFeedFlowLinkContent

    /**
     * isArticle and modifyAt are plain strings, so a flag or time check needs parsing first.
     */
    data class FeedsFlowDraftLinkContent(
        override val title: String?,
        override val description: String?,
        override val thumbs: List<String>? = null,
        override val videoInfo: VideoInfoObj? = null,
        val isArticle: String? = null,
        val modifyAt: String? = null
    ) : IFeedFlowLinkContent
}
