/*
 * Turns a JSON object into a mock object whose concrete class is chosen by its "type" string.
 * deserialize hands the work to the open parseMockObj, so subclasses can change how the class is
 * picked.
 */
package com.elneren.xiaoheihe.network.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elneren.hbcommon.bean.mock.BaseMockObj
import com.elneren.hbcommon.bean.mock.MockFolderObj
import com.elneren.hbcommon.bean.mock.MockItemObj
import com.elneren.xiaoheihe.utils.JsonUtils
import java.lang.reflect.Type

/**
 * Picks the concrete mock class from the "type" field of the JSON object.
 */
open class BaseMockDeserializer : JsonDeserializer<BaseMockObj?> {
    open fun parseMockObj(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BaseMockObj {
        // A null element gives an empty BaseMockObj rather than null.
        if (json == null) {
            return BaseMockObj()
        }

        // asJsonObject throws if the element is not a JSON object.
        val rootObj = json.asJsonObject
        val type = rootObj.get("type")?.asString.orEmpty()
        // The object is written back to a string so each branch can parse it again as its own
        // class.
        val jsonString = rootObj.toString()
        // A type matching neither Item nor Folder is parsed into the base class with a new Gson,
        // not JsonUtils.
        val reflectionMock = when {
            type == BaseMockObj.Type.Item.value -> JsonUtils.fromJson(jsonString, MockItemObj::class.java)
            type == BaseMockObj.Type.Folder.value -> JsonUtils.fromJson(jsonString, MockFolderObj::class.java)

            else -> Gson().fromJson(jsonString, BaseMockObj::class.java)
        }

        return reflectionMock
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BaseMockObj {

        val mockObj = parseMockObj(json, typeOfT, context)

        return mockObj
    }
}
