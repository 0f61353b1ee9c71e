/*
 * Holds a link post's id and display style, plus an optional tag, creation time, location and
 * author.
 */
package com.elneren.data.model.community

import com.elneren.basebbs.bean.BBSUserInfoObj

data class LinkPostMetaInfoModel(
    val linkId: Long,
    val linkStyle: LinkStyle,
    val linkTag: String? = null,
    val createTimeSec: Long = 0,
    val ipLocation: String? = null,
    val author: BBSUserInfoObj? = null
)
