/*
 * Carries a link's comment list, its current comment, comment config and entry descriptor as Gson
 * maps them from JSON using the SerializedName keys; every field is nullable.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.xiaoheihe.bean.KeyDescObj

data class LinkCommentDto(
    val comments: List<BBSCommentsObj>? = null,
    @SerializedName("current_comment")
    val curComment: BBSCommentsObj? = null,
    @SerializedName("comment_config")
    val commentConfig: CommentConfigDto? = null,
    @SerializedName("comment_entry")
    val commentEntry: KeyDescObj? = null,
)
