/*
 * Forwardable model adding report extras and source, both null by default.
 */
package com.elneren.data.model.share

import com.google.gson.JsonObject

interface ReportModel: IForwardModel {
    val reportedExtra: JsonObject? get() = null
    val reportedSrc: String? get() = null
}
