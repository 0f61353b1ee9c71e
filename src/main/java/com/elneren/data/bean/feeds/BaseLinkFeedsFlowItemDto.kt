/*
 * Shared fields for link-style feed items, filled by Gson from JSON; each concrete subclass
 * supplies its own content_type from IFeedsFlowItemDto.
 */
package com.elneren.data.bean.feeds

import com.google.gson.annotations.SerializedName
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.video.VideoInfoObj
import com.elneren.hbcommon.bean.ads.ADReportItem

abstract class BaseLinkFeedsFlowItemDto : IFeedsFlowItemDto {
    /**
     * Gson accepts either link_id or linkid as the JSON key for this id.
     */
    @SerializedName(value = "link_id", alternate = ["linkid"])
    var linkId = 0
    var user: BBSUserInfoObj? = null
    var link_award_num = 0
    var comment_num = 0 // 评论数
    var thumbs: Array<String>? = null
    var h_src: String? = null
    var title: String? = null
    var feedback: Array<FeedbackCateObj>? = null // 不喜欢的原因项目
    var description: String? = null
    var link_style = 0 // 版式
    var ad_report: ADReportItem? = null
    var protocol: String? = null
    var video_info: VideoInfoObj? = null
}
