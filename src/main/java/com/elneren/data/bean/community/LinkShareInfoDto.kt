/*
 * Gson-mapped share details for a link: optional share card data plus two tip strings, all null
 * when absent.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName

data class LinkShareInfoDto(
    @SerializedName("share_data")
    val shareData: LinkShareDataDto? = null,
    @SerializedName("can_not_share_chat_tips")
    val canNotShareChatTips: String? = null,
    @SerializedName("can_not_share_tips")
    val canNotShareTips: String? = null
) {
    /**
     * Share card contents; each field may be null, so callers must handle a missing title,
     * description, image or URL.
     */
    data class LinkShareDataDto(
        @SerializedName("share_title")
        val shareTitle: String? = null,
        @SerializedName("share_desc")
        val shareDesc: String? = null,
        @SerializedName("share_img")
        val shareImg: String? = null,
        @SerializedName("share_url")
        val shareUrl: String? = null
    )
}
