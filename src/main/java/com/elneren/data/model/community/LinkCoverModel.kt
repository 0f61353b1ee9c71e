/*
 * Describes one link cover by an optional URL, video info and position rectangle, each defaulting
 * to null.
 */
package com.elneren.data.model.community

import com.elneren.xiaoheihe.bean.video.VideoInfoObj
import com.elneren.data.bean.RectObj

data class LinkCoverModel(
    val url: String? = null,

    val videoInfoObj: VideoInfoObj? = null,

    val pos: RectObj? = null
)
