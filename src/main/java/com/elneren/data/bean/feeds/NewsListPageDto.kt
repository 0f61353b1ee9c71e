/*
 * One news list page: the current user, feed items typed only by their interface, and sort and
 * type filter lists, all nullable.
 */
package com.elneren.data.bean.feeds

import com.google.gson.annotations.SerializedName
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.KeyDescObj

data class NewsListPageDto(
    @SerializedName("current_user")
    val currentUser: BBSUserInfoObj? = null,
    val links: List<IFeedsFlowItemDto>? = null,
    @SerializedName("sort_filter")
    var sortFilter: List<KeyDescObj>? = null,
    @SerializedName("type_filter")
    var typeFilter: List<KeyDescObj>? = null
)
