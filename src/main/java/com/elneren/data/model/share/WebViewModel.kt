/*
 * Carries a shared web link's URL with optional source, JSON extra, extra actions and addition as
 * a CopyModel, defaulting message type to "36".
 */
package com.elneren.data.model.share

import com.google.gson.JsonObject
import com.elneren.data.bean.share.ActionObj

data class WebViewModel(
        override val shareUrl: String,
        override val src: String? = null,
        override val extra: JsonObject? = null,
        val extraActions: List<ActionObj>? = null,
        override val msgType: String = "36",
        override val addition: String? = null
) : CopyModel
