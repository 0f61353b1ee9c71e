package com.elneren.xiaoheihe.bean.analytics

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * One page event: type "1" show, "2" stay duration (whole seconds).
 */
data class PageEventObj(
    var time: String? = null,
    var path: String? = null,
    var addition: JsonObject? = null,
    var type: String? = null,
    var stay_duration: String? = null,
    var stay_duration_ms: String? = null,
    var total_stay_duration_ms: String? = null
) : Serializable
