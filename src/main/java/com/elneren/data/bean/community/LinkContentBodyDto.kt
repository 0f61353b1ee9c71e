/*
 * Carries a community link's content and author, parsed by Gson from snake_case JSON keys.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName
import com.elneren.basebbs.bean.BBSUserInfoObj

/**
 * linkId, linkStyle and createTime have no defaults; other fields default to null.
 */
data class LinkContentBodyDto(
    @SerializedName("link_id")
    val linkId: Long,
    @SerializedName("link_style")
    val linkStyle: Int,
    @SerializedName("create_time")
    val createTime: Long,
    val title: String? = null,
    val text: String? = null,
    val user: BBSUserInfoObj? = null,
    @SerializedName("ip_location")
    val ipLocation: String? = null,
    @SerializedName("link_tag")
    val linkTag: String? = null,
)
