package com.elneren.xiaoheihe.bean.news

import com.elneren.xiaoheihe.bean.GsonTypeAdapterInfo
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.FeedsContentRecSwitchObj
import com.elneren.xiaoheihe.service.IGsonRegister
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a feed entry as the FeedsContentBaseObj subclass of its content_type: the class that the
 * row binder of NewsHelper's layout for that type casts it to. Other types stay FeedsContentBaseObj.
 */
class FeedsContentDeserializer : JsonDeserializer<FeedsContentBaseObj> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FeedsContentBaseObj? {
        if (!json.isJsonObject) return null
        val type = json.asJsonObject.get("content_type")?.takeIf { it.isJsonPrimitive }?.asString
        val cls = when (type) {
            "1", "26", "14", "15", "16", "27", "4", "28", "19", "20" -> BBSLinkObj::class.java
            "12", "13", "29" -> FeedsContentGameObj::class.java
            "21", "7", "30" -> FeedsContentRecNewsObj::class.java
            "25" -> FeedsContentRecGoodsObj::class.java
            "22" -> FeedsContentRecSwitchObj::class.java
            "24" -> FeedsContentRecHashObj::class.java
            "31" -> FeedsContentArtRecObj::class.java
            "10" -> FeedsContentEntryObj::class.java
            else -> return PLAIN.fromJson(json, FeedsContentBaseObj::class.java)
        }
        return context.deserialize(json, cls)
    }

    private companion object {
        val PLAIN = Gson()
    }
}

/** Registers [FeedsContentDeserializer] with JsonUtils.getGson (META-INF/services). */
class FeedsContentGsonRegister : IGsonRegister {
    override fun getRegisterList() = listOf(GsonTypeAdapterInfo(FeedsContentBaseObj::class.java, FeedsContentDeserializer()))
}
