/*
 * Turns one JSON feed item into a concrete IFeedsFlowItemDto subclass chosen by its content_type
 * field. Gson calls deserialize, which hands the element straight to parseFeedsFlowItem. That
 * method reads content_type as a string, converts it with NumberUtils.parseInt and matches the
 * result against a fixed table of codes. The matched object is turned back into text with toString
 * and parsed again by JsonUtils.fromJson into the chosen class, so the DTO is built by a separate
 * parse rather than through the given context. Codes outside the table give null.
 */
package com.elneren.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elneren.data.bean.feeds.AdFeedsFlowItemDto
import com.elneren.data.bean.feeds.ConfigStyleFeedsFlowItemDto
import com.elneren.data.bean.feeds.DraftFeedsFlowItemDto
import com.elneren.data.bean.feeds.ForwardFeedsFlowItemDto
import com.elneren.data.bean.feeds.GameCommentFeedsFlowItemDto
import com.elneren.data.bean.feeds.GameCommentListFeedsFlowItemDto
import com.elneren.data.bean.feeds.HashtagMasonryFeedsFlowItemDto
import com.elneren.data.bean.feeds.HotEventListFeedsFlowItemDto
import com.elneren.data.bean.feeds.HotRankNewsFeedsFlowItemDto
import com.elneren.data.bean.feeds.IFeedsFlowItemDto
import com.elneren.data.bean.feeds.LinkCollectionFeedsFlowItemDto
import com.elneren.data.bean.feeds.LoginTipsFeedsFlowItemDto
import com.elneren.data.bean.feeds.MenuFeedsFlowItemDto
import com.elneren.data.bean.feeds.NewsFeedsFlowItemDto
import com.elneren.data.bean.feeds.PublishedWorkFeedsFlowItemDto
import com.elneren.data.bean.feeds.UserQuestionnaireEntryFeedsFlowItemDto
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.JsonUtils

import java.lang.reflect.Type

class FeedsFlowItemDtoDeserializer : JsonDeserializer<Any?> {
    /**
     * Returns null for a null element, while a non-object element makes asJsonObject throw,
     * because Gson only converts JsonObject instances that way.
     */
    fun parseFeedsFlowItem(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) : IFeedsFlowItemDto? {
        if (json == null) return null
        val jsonObject = json.asJsonObject
        // A missing content_type key leaves contentType null, and how parseInt treats null or
        // non-numeric text decides which branch, if any, is taken.
        val contentType = jsonObject.get("content_type")?.asString
        // Picks the DTO class by the numeric content_type
        return when (NumberUtils.parseInt(contentType)) {
            // For example, {"content_type": 101, ...} gives asString "101", which parses to 101
            // and yields a NewsFeedsFlowItemDto.
            101 -> JsonUtils.fromJson(jsonObject.toString(), NewsFeedsFlowItemDto::class.java)
            102 -> JsonUtils.fromJson(jsonObject.toString(), ConfigStyleFeedsFlowItemDto::class.java)
            103 -> JsonUtils.fromJson(jsonObject.toString(), HotRankNewsFeedsFlowItemDto::class.java)
            104 -> JsonUtils.fromJson(jsonObject.toString(), DraftFeedsFlowItemDto::class.java)
            -1 -> JsonUtils.fromJson(jsonObject.toString(), PublishedWorkFeedsFlowItemDto::class.java)
            10 -> JsonUtils.fromJson(jsonObject.toString(), MenuFeedsFlowItemDto::class.java)
            18 -> JsonUtils.fromJson(jsonObject.toString(), LoginTipsFeedsFlowItemDto::class.java)
            23 -> JsonUtils.fromJson(jsonObject.toString(), AdFeedsFlowItemDto::class.java)
            40 -> JsonUtils.fromJson(jsonObject.toString(), ForwardFeedsFlowItemDto::class.java)
            42 -> JsonUtils.fromJson(jsonObject.toString(), GameCommentFeedsFlowItemDto::class.java)
            47 -> JsonUtils.fromJson(jsonObject.toString(), LinkCollectionFeedsFlowItemDto::class.java)
            -2 -> JsonUtils.fromJson(jsonObject.toString(), HashtagMasonryFeedsFlowItemDto::class.java)
            52 -> JsonUtils.fromJson(jsonObject.toString(), HotEventListFeedsFlowItemDto::class.java)
            55 -> JsonUtils.fromJson(jsonObject.toString(), UserQuestionnaireEntryFeedsFlowItemDto::class.java)
            -3 -> JsonUtils.fromJson(jsonObject.toString(), GameCommentListFeedsFlowItemDto::class.java)
            else -> null
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        return parseFeedsFlowItem(json, typeOfT, context)
    }
}
