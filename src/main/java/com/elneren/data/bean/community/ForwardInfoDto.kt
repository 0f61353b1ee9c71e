/*
 * Holds a forwarded post's fields as Gson maps them from JSON: SerializedName binds each
 * snake_case key to its camelCase property, and the other properties match keys of the same name.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName
import com.elneren.xiaoheihe.bean.video.VideoInfoObj

/**
 * Every property is a read-only val, but imgs is a MutableList, so its contents can still change
 * after construction.
 */
data class ForwardInfoDto(
    @SerializedName("is_deleted")
    val isDeleted: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val imgs: MutableList<String>? = null,
    @SerializedName("linkid")
    val linkId: Long? = null,
    @SerializedName("link_style")
    val linkStyle: Int? = null,
    @SerializedName("link_tag")
    val linkTag: String? = null,
    @SerializedName("has_video")
    val hasVideo: Int? = null,
    val user: OriginalAuthorDto? = null,
    @SerializedName("video_info")
    val videoInfo: VideoInfoObj? = null
)
