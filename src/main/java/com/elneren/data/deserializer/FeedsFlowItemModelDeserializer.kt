/*
 * Turns one feed JSON object into a concrete IFeedsFlowItemModel by reading its integer
 * contentType and building the model class chosen for that value. Scalar fields are read directly
 * from the JsonObject, some with fallbacks. Nested objects and lists go back through the Gson
 * deserialization context. The TypeToken subclasses in this package carry the generic List types
 * that a plain Class cannot express. The per-branch feedback tokens are separate classes, but each
 * one describes List<FeedbackCateObj>, so they all yield equal Type values. Input that is not an
 * object, and any contentType with no branch, produces null rather than an error.
 */
package com.elneren.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.EventObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.bean.feeds.FeedsLoginInfoObj
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.LinkStyle
import com.elneren.data.model.feeds.AdFeedsFlowItemModel
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.DraftLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.ForwardFeedsFlowItemModel
import com.elneren.data.model.feeds.GameCommentFeedsFlowItemModel
import com.elneren.data.model.feeds.GameCommentListFeedsFlowItemModel
import com.elneren.data.model.feeds.HashtagMasonryFeedsFlowItemModel
import com.elneren.data.model.feeds.HotEventListFeedsFlowItemModel
import com.elneren.data.model.feeds.HotRankNewsLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.IFeedFlowLinkContent
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.data.model.feeds.LinkCollectionFeedsFlowItemModel
import com.elneren.data.model.feeds.LoginTipsFeedsFlowItemModel
import com.elneren.data.model.feeds.MenuFeedsFlowItemModel
import com.elneren.data.model.feeds.NewsLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.PreviousReadTipFeedsFlowItemModel
import com.elneren.data.model.feeds.PublishedWorkFeedsFlowItemModel
import com.elneren.data.model.feeds.UserQuestionnaireEntryModel
import com.elneren.hbcommon.bean.AdsBannerObj
import com.elneren.hbcommon.bean.ads.ADReportItem
import java.lang.reflect.Type

/**
 * 用于解析FeedsFlowItemModel的gson解析
 *
 */
class FeedsFlowItemModelDeserializer : JsonDeserializer<IFeedsFlowItemModel> {

    /**
     * Returns null for non-object input, a null context or an unmatched contentType. Throws
     * JsonParseException when contentType is absent. Any other failure comes from a Gson accessor
     * or LinkStyle.valueOf and propagates to the caller. The parameters are nullable, so Gson may
     * pass nulls into this override without tripping Kotlin's parameter checks.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): IFeedsFlowItemModel? {
        // A JSON array, a primitive or JsonNull also ends here. An element such as 5, "x" or []
        // therefore becomes a null model instead of an exception.
        if (json == null || !json.isJsonObject || context == null) {
            // 如果不是JsonObject或没有context，直接返回null
            return null
        }

        // The isJsonObject check above guarantees that asJsonObject does not throw here.
        val jsonObject = json.asJsonObject
        // get returns Kotlin null only when the key is absent. An explicit "contentType": null
        // arrives as JsonNull, passes the elvis, and then throws inside asInt. The same rule
        // applies to every ?: default below: the default is used only for missing keys.
        val contentType = jsonObject.get("contentType")
                ?: throw JsonParseException("Missing contentType field")
        // asInt accepts a number or a numeric string. For example, {"contentType":"101"} is parsed
        // with Integer.parseInt to 101 and takes the 101 branch. A non-numeric string throws
        // NumberFormatException.
        return when (contentType.asInt) {
            // The link branches (40, 104, -2, 42, -3, 101, -1, 102, 103) all pass the same eleven
            // leading arguments positionally: linkId, linkStyle, commentNum, linkAwardNum,
            // viewedNum, user, feedback, hSrc, adReport, protocol and linkContent. Several of
            // these are Int or String, so swapping two of them still compiles. Their order must
            // match each model's constructor.
            40 -> {
                // An absent count field becomes 0, and an absent linkStyle becomes
                // WEB_URL_PAGE_LINK. A present linkStyle must be an exact LinkStyle constant name;
                // otherwise valueOf throws IllegalArgumentException. An absent user, feedback,
                // adReport or linkContent reaches context.deserialize as null, and Gson returns
                // null for it.
                ForwardFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        ForwardFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowForwardLinkContent::class.java
                    ),
                )
            }
            // Uses the same field layout as the 40 branch; the only difference is that linkContent
            // is decoded as FeedsFlowDraftLinkContent.
            104 -> {
                DraftLinkFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        DraftLinkFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowDraftLinkContent::class.java
                    ),
                )
            }
            // Reads only the banners array, decoded into AdsBannerObj elements through
            // BannerListTypeToken.
            23 -> {
                AdFeedsFlowItemModel(
                    context.deserialize<List<AdsBannerObj>>(
                        jsonObject.get("banners"),
                        BannerListTypeToken().type
                    )
                )
            }
            // items is typed List<Any>, so with Gson's default object handling its elements become
            // maps, lists, strings, doubles or booleans, not bean classes. topic stays as a raw
            // JsonObject. A present topic that is not an object makes asJsonObject throw.
            10 -> {
                MenuFeedsFlowItemModel(
                    context.deserialize<List<Any>>(
                        jsonObject.get("items"),
                        MenuItemListTypeToken().type
                    ),
                    jsonObject.get("topic")?.asJsonObject,
                )
            }
            -4 -> {
                // No fields are read. The value is referenced without a constructor call, so every
                // -4 entry yields the same instance.
                PreviousReadTipFeedsFlowItemModel
            }
            // Unlike the link branches, nothing here has a default. An absent survey, rating or
            // text field becomes null, including the nullable Int ratingShowType. ratingLabels is
            // decoded as List<String> through RatingLabelsTypeToken.
            55 -> {
                UserQuestionnaireEntryModel(
                    jsonObject.get("surveyThemeId")?.asString,
                    jsonObject.get("surveyThemeTitle")?.asString,
                    jsonObject.get("ratingShowType")?.asInt,
                    context.deserialize(
                        jsonObject.get("ratingLabels"),
                        RatingLabelsTypeToken().type
                    ),
                    jsonObject.get("ratingLowLabelText")?.asString,
                    jsonObject.get("ratingHighLabelText")?.asString,
                    jsonObject.get("headIcon")?.asString,
                )
            }
            -2 -> {
                // Takes the shared eleven link fields, with linkContent decoded as the plain
                // FeedsFlowBasicLinkContent.
                HashtagMasonryFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        HashtagMasonryFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowBasicLinkContent::class.java
                    )
                )
            }
            // topLink is decoded as a single ConfigStyleLinkFeedsFlowItemModel, and linkList as a
            // list of them via ConfigStyleLinkListTypeToken. title and both protocol strings stay
            // null when absent.
            47 -> {
                LinkCollectionFeedsFlowItemModel(
                    jsonObject.get("title")?.asString,
                    jsonObject.get("titleProtocol")?.asString,
                    jsonObject.get("linkSeeMoreProtocol")?.asString,
                    context.deserialize(
                        jsonObject.get("topLink"),
                        ConfigStyleLinkFeedsFlowItemModel::class.java
                    ),
                    context.deserialize<List<ConfigStyleLinkFeedsFlowItemModel>>(
                        jsonObject.get("linkList"),
                        ConfigStyleLinkListTypeToken().type
                    )
                )
            }
            // Reads only eventList, decoded as List<EventObj> through EventListTypeToken.
            52 -> {
                HotEventListFeedsFlowItemModel(
                    context.deserialize<List<EventObj>>(
                        jsonObject.get("eventList"),
                        EventListTypeToken().type
                    )
                )
            }
            // Wraps the info object decoded as FeedsLoginInfoObj; no other field of the entry is
            // read.
            18 -> {
                LoginTipsFeedsFlowItemModel(
                    context.deserialize(
                        jsonObject.get("info"),
                        FeedsLoginInfoObj::class.java
                    )
                )
            }
            // linkContent is decoded as FeedsFlowGameCommentLinkContent; the other ten arguments
            // follow the shared link layout.
            42 -> {
                GameCommentFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        GameCommentFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowGameCommentLinkContent::class.java
                    ),
                )
            }
            -3 -> {
                // Differs from the 42 branch only in the model class it builds and in decoding
                // linkContent as FeedsFlowGameCommentListLinkContent.
                GameCommentListFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        GameCommentListFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowGameCommentListLinkContent::class.java
                    ),
                )
            }
            // Adds a twelfth argument after the shared eleven: communityPostPreload, decoded as
            // CommunityLinkPostModel. The 102 and 103 branches take the same extra field in the
            // same position.
            101 -> {
                NewsLinkFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        NewsLinkFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowNewsLinkContent::class.java
                    ),
                    context.deserialize(
                        jsonObject.get("communityPostPreload"),
                        CommunityLinkPostModel::class.java
                    ),
                )
            }
            -1 -> {
                // linkContent is decoded as FeedsFlowPublishedWorkLinkContent within the shared
                // eleven-argument link layout.
                PublishedWorkFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        PublishedWorkFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowPublishedWorkLinkContent::class.java
                    ),
                )
            }
            // Takes the same twelve arguments as 101, but linkContent is decoded as
            // FeedsFlowStyleConfigurableLinkContent.
            102 -> {
                ConfigStyleLinkFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        ConfigStyleLinkFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowStyleConfigurableLinkContent::class.java
                    ),
                    context.deserialize(
                        jsonObject.get("communityPostPreload"),
                        CommunityLinkPostModel::class.java
                    ),
                )
            }
            // Decodes the same FeedsFlowNewsLinkContent class and communityPostPreload field as
            // 101, and differs only in the model class it builds.
            103 -> {
                HotRankNewsLinkFeedsFlowItemModel(
                    jsonObject.get("linkId")?.asInt ?: 0,
                    LinkStyle.valueOf(jsonObject.get("linkStyle")?.asString
                            ?: LinkStyle.WEB_URL_PAGE_LINK.name),
                    jsonObject.get("commentNum")?.asInt ?: 0,
                    jsonObject.get("linkAwardNum")?.asInt ?: 0,
                    jsonObject.get("viewedNum")?.asInt ?: 0,
                    context.deserialize(
                        jsonObject.get("user"),
                        BBSUserInfoObj::class.java
                    ),
                    context.deserialize<List<FeedbackCateObj>>(
                        jsonObject.get("feedback"),
                        HotRankNewsLinkFeedbackTypeToken().type
                    ),
                    jsonObject.get("hSrc")?.asString,
                    context.deserialize(
                        jsonObject.get("adReport"),
                        ADReportItem::class.java
                    ),
                    jsonObject.get("protocol")?.asString,
                    context.deserialize(
                        jsonObject.get("linkContent"),
                        IFeedFlowLinkContent.FeedsFlowNewsLinkContent::class.java
                    ),
                    context.deserialize(
                        jsonObject.get("communityPostPreload"),
                        CommunityLinkPostModel::class.java
                    ),
                )
            }
            else -> {
                // Any contentType not listed above, for example 7, yields null. Such entries are
                // dropped at this layer unless a branch is added for them.
                null
            }
        }
    }
}
