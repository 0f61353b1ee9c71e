/*
 * Turns a TrackAnalyticsPayload into a PageEventObj and logs it through
 * EventLogManager.logPageEvent. The addition entries become a Gson JsonObject, with each typed
 * value mapped to a JsonPrimitive. The keys stay_duration_ms and total_stay_duration_ms are then
 * read back from that object and copied into their own fields.
 */
package com.elneren.core.rustcore.runtime

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.elneren.core.rustcore.generated.TrackAnalyticsEntry
import com.elneren.core.rustcore.generated.TrackAnalyticsPayload
import com.elneren.core.rustcore.generated.TrackAnalyticsValue
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.xiaoheihe.bean.analytics.PageEventObj

class AndroidRustCoreAnalyticsCapability : RustCoreAnalyticsCapability {
    private fun JsonElement.asStringOrNull(): String? = if (isJsonNull) {
        null
    } else {
        asString
    }

    private fun TrackAnalyticsValue.toJsonElement(): JsonElement =
        when (this) {
            is TrackAnalyticsValue.StringValue -> JsonPrimitive(value)
            is TrackAnalyticsValue.IntValue -> JsonPrimitive(value)
            is TrackAnalyticsValue.BoolValue -> JsonPrimitive(value)
        }

    /**
     * Entries are added in list order, so a repeated key keeps its later value because
     * JsonObject.add replaces it.
     */
    private fun List<TrackAnalyticsEntry>.toJsonObject(): JsonObject =
        JsonObject().also { json ->
            forEach { entry ->
                json.add(entry.key, entry.value.toJsonElement())
            }
        }

    private fun toPageEvent(payload: TrackAnalyticsPayload): PageEventObj {
        val addition = payload.addition.toJsonObject()
        return PageEventObj().apply {
            // Whole Unix seconds as a string, so 1700000000123 ms gives "1700000000".
            time = (System.currentTimeMillis() / 1000).toString()
            type = payload.eventType.toPageEventTypeValue()
            path = payload.path
            this.addition = addition
            // A JSON null skips this block. A non-numeric string still sets stay_duration_ms but
            // gives stay_duration "0". For example, "1499" gives 1.999, which becomes "1", and
            // "1500" gives "2".
            addition.get("stay_duration_ms")?.asStringOrNull()?.let { stayDurationMs ->
                this.stay_duration_ms = stayDurationMs
                // Milliseconds rounded to whole seconds
                stay_duration = ((stayDurationMs.toLongOrNull() ?: 0L) / 1000f + 0.5f).toLong().toString()
            }
            addition.get("total_stay_duration_ms")?.asStringOrNull()?.let { totalStayDurationMs ->
                this.total_stay_duration_ms = totalStayDurationMs
            }
        }
    }

    override fun track(payload: TrackAnalyticsPayload) {
        EventLogManager.logPageEvent(toPageEvent(payload), true)
    }
}
