/*
 * Turns a JSON object into one of the nested TypedTextContentModel subclasses according to its
 * string type field. deserialize forwards to parseTypedTextContent, which checks the input, reads
 * type, and parses the whole object again with JsonUtils.fromJson into the class matched by that
 * string.
 */
package com.elneren.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.elneren.data.model.community.TypedTextContentModel
import com.elneren.xiaoheihe.utils.JsonUtils

import java.lang.reflect.Type

class TypedTextContentDeserializer : JsonDeserializer<Any?> {
    fun parseTypedTextContent(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TypedTextContentModel? {
        // Anything other than a JSON object, or a call with no context, returns null before any
        // field is read.
        if (json == null || !json.isJsonObject || context == null) {
            return null
        }
        val jsonObject = json.asJsonObject
        // A missing type key throws JsonParseException, so an absent type fails with an error
        // while an unknown type value only yields null.
        val type = jsonObject.get("type")?.asString ?: throw JsonParseException("Missing type field")
        // Matching uses exact, case-sensitive string equality, so "IMG" or "Text" fall to the else
        // branch and return null.
        return when (type) {
            "tool_card" -> JsonUtils.fromJson(jsonObject.toString(), TypedTextContentModel.ToolCardTextContent::class.java)
            "img" -> JsonUtils.fromJson(jsonObject.toString(), TypedTextContentModel.ImageTextContent::class.java)
            "html" -> JsonUtils.fromJson(jsonObject.toString(), TypedTextContentModel.HtmlTextContent::class.java)
            "text" -> JsonUtils.fromJson(jsonObject.toString(), TypedTextContentModel.PureTextContent::class.java)
            "event_entry" -> JsonUtils.fromJson(jsonObject.toString(), TypedTextContentModel.EventEntryTextContent::class.java)
            "post_guide_card" -> JsonUtils.fromJson(jsonObject.toString(), TypedTextContentModel.PostGuideTextContent::class.java)
            "game_card" -> JsonUtils.fromJson(jsonObject.toString(), TypedTextContentModel.GameCardTextContent::class.java)
            else -> null
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        return parseTypedTextContent(json, typeOfT, context)
    }
}
