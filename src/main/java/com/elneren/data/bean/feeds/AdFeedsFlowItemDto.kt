/*
 * Feed item holding ad banners, with content_type defaulting to 23.
 */
package com.elneren.data.bean.feeds

import com.elneren.hbcommon.bean.AdsBannerObj

class AdFeedsFlowItemDto(
    override val content_type: Int = 23,
) : IFeedsFlowItemDto {
    var banners: List<AdsBannerObj>? = null
}
