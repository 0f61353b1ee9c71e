/*
 * Gson maps a game comment detail payload onto this class. Every field is nullable and defaults to
 * null, so keys missing from the JSON leave fields null.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.bean.game.GameCommentShareDto
import com.elneren.data.bean.game.MultiDimensionObj
import com.elneren.data.bean.game.UserSupportStateObj

/**
 * The JSON key game_info is kept as a raw string in gameInfoJsonStr and is not parsed here.
 */
data class DetailGameCommentContentDto(
    val up: String? = null,
    val down: String? = null,
    val happy: String? = null,
    @SerializedName("user_support_state") val userSupportState: UserSupportStateObj? = null,
    @SerializedName("multidimensional_score") val multidimensionalScore: List<MultiDimensionObj>? = null,
    @SerializedName("share_info") val commentShare: GameCommentShareDto? = null,
    @SerializedName("game_info") val gameInfoJsonStr: String? = null,
    val feedback: List<FeedbackCateObj>? = null
)
