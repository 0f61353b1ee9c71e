/*
 * Carries a community link's interaction permissions, parsed by Gson from snake_case JSON keys.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName
import com.elneren.hbshare.bean.PostOptionObj

/**
 * All fields are nullable with null defaults, so absent keys read as null; view_limit and can_edit
 * stay raw strings.
 */
data class LinkContentAccessDto(
    @SerializedName("disable_comment")
    val disableComment: Boolean? = null,
    @SerializedName("follow_after_interaction")
    val followAfterInteraction: Boolean? = null,
    @SerializedName("view_limit")
    val viewLimit: String? = null,
    @SerializedName("can_edit")
    val canEdit: String? = null,
    @SerializedName("top_link_status")
    val topLinkStatus: Int? = null,
    @SerializedName("link_action_list")
    val linkActionList: List<PostOptionObj>? = null,
    @SerializedName("follow_user_tips")
    val followUserTips: BBSFollowTipObj? = null,
)
