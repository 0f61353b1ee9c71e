/*
 * Turns one JSON event object into a BaseEventObj subtype picked by its card_type string, for use
 * as a Gson deserializer. deserialize hands everything to deserializeEvent. That method compares
 * card_type with the three EVENT_CARD_TYPE values and parses the whole object again into the
 * matching class.
 */
package com.elneren.xiaoheihe.network.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elneren.xiaoheihe.bean.news.events.BaseEventObj
import com.elneren.xiaoheihe.bean.news.events.MultiEventObj
import com.elneren.xiaoheihe.bean.news.events.SignleEventNoPictureObj
import com.elneren.xiaoheihe.bean.news.events.SignleEventWithPictureObj
import java.lang.reflect.Type

class EventObjDeserializer : JsonDeserializer<Any> {

    fun deserializeEvent(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BaseEventObj {
        if (json != null) {
            // asJsonObject throws IllegalStateException when the element is an array or a
            // primitive.
            val jsonObject = json.asJsonObject
            if (jsonObject != null) {
                // A missing card_type gives null and falls through to the plain BaseEventObj; an
                // explicit JSON null does the same.
                val cardType: String? = if (jsonObject.get("card_type") != null && !jsonObject.get("card_type").isJsonNull) jsonObject.get("card_type").asString else null

                if (cardType == BaseEventObj.EVENT_CARD_TYPE.CARD_TYPE_SINGLE_PICTURE.value) {
                    // A fresh Gson with no registered adapters re-parses the object's string form,
                    // so nested fields are not routed through this deserializer.
                    return Gson().fromJson(jsonObject.toString(), SignleEventWithPictureObj::class.java)
                } else if (cardType == BaseEventObj.EVENT_CARD_TYPE.CARD_TYPE_SINGLE_NO_PICTURE.value) {
                    return Gson().fromJson(jsonObject.toString(), SignleEventNoPictureObj::class.java)
                } else if (cardType == BaseEventObj.EVENT_CARD_TYPE.CARD_TYPE_MULTI.value) {
                    return Gson().fromJson(jsonObject.toString(), MultiEventObj::class.java)
                } else {
                    // An unrecognised card_type yields an empty BaseEventObj, dropping every other
                    // field of the JSON.
                    return BaseEventObj()
                }

            }
        }
        return BaseEventObj()
    }

    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): Any? {

        return deserializeEvent(element, type, context)
    }
}
