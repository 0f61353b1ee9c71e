package com.elneren.data.model.community

import com.elneren.data.model.PostGuideCardModel
import com.elneren.data.model.ToolCardModel
import com.google.gson.annotations.SerializedName

/**
 * One block of a post's content, read by its JSON "type" (TypedTextContentDeserializer): text,
 * html, image, game card, tool card, post-guide card or event entry. A card's data sits under the
 * key that its type names.
 */
sealed class TypedTextContentModel {
    data class PureTextContent(val text: String? = null) : TypedTextContentModel()

    data class HtmlTextContent(val text: String? = null) : TypedTextContentModel()

    data class ImageTextContent(
        val url: String? = null,
        val width: Float = 0f,
        val height: Float = 0f,
        @SerializedName("extra_tag") val extraTag: String? = null,
    ) : TypedTextContentModel()

    data class GameCardTextContent(@SerializedName("appid") val appId: String? = null) : TypedTextContentModel()

    data class ToolCardTextContent(@SerializedName("tool_card") val toolCard: ToolCardModel? = null) : TypedTextContentModel()

    data class PostGuideTextContent(@SerializedName("post_guide_card") val postGuideCard: PostGuideCardModel? = null) :
        TypedTextContentModel()

    data class EventEntryTextContent(@SerializedName("event_entry") val postGuideCard: PostGuideCardModel? = null) :
        TypedTextContentModel()
}
