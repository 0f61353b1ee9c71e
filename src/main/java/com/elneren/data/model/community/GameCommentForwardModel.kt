package com.elneren.data.model.community

import com.elneren.data.model.share.CopyModel
import com.google.gson.JsonObject

/** The in-app entries of a game comment's sheet: copy its link, then what the user may do with it. */
data class GameCommentForwardModel(
    override val shareUrl: String,
    override val src: String? = null,
    override val extra: JsonObject? = null,
    val canEdit: Boolean = false,
    val canRecommend: Boolean = false,
    val canDelete: Boolean = false,
    val canReport: Boolean = false,
    val canSyncSteam: Boolean = false,
    val steamProtocol: String? = null
) : CopyModel
