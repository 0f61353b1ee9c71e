/*
 * Carries comment-section settings read from JSON through Gson's SerializedName keys: sort filter
 * options, booleans for more floors, commenting state and the interaction list, post-comment
 * prompt texts, a no-comment tip object and a last_val string.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName
import com.elneren.xiaoheihe.bean.KeyDescObj

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep false or null.
 */
data class CommentConfigDto(
    @SerializedName("sort_filter")
    val sortFilter: List<KeyDescObj>? = null,
    @SerializedName("cy_control")
    val cyControl: Boolean = false,
    @SerializedName("has_more_floors")
    val hasMoreFloors: Boolean = false,
    @SerializedName("is_commented")
    val isCommented: Boolean = false,
    @SerializedName("show_interact_list")
    val showInteractList: Boolean = false,
    @SerializedName("post_comment_tips")
    val postCommentTips: String? = null,
    @SerializedName("post_comment_auto_filled_text")
    val postCommentAutoFilledText: String? = null,
    @SerializedName("post_comment_no_more_info")
    val postCommentNoMoreInfo: BBSNoCommentTipObj? = null,
    @SerializedName("last_val")
    val lastVal: String? = null,
)
