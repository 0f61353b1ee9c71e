/*
 * Describes a game detail page's copy data by implementing CopyModel with a required share link
 * and optional extra actions.
 */
package com.elneren.data.model.game

import com.google.gson.JsonObject
import com.elneren.data.bean.share.ActionObj
import com.elneren.data.model.share.CopyModel

/**
 * msgType defaults to "35" unless a caller overrides it, and both block flags start false.
 */
data class GameDetailModel(
        override val shareUrl: String,
        val showBlock: Boolean = false,
        val canBlock: Boolean = false,
        override val src: String? = null,
        override val extra: JsonObject? = null,
        override val msgType: String = "35",
        val extraActions: List<ActionObj>? = null
): CopyModel
