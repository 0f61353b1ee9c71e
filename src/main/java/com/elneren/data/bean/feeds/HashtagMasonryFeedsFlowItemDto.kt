/*
 * Link feed item that adds only its default type, CONTENT_TYPE_HASHTAG_MASONRY_ITEM (-2); all of
 * its data comes from BaseLinkFeedsFlowItemDto.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect

class HashtagMasonryFeedsFlowItemDto(
    override val content_type: Int = IFeedsFlowItemDto.CONTENT_TYPE_HASHTAG_MASONRY_ITEM,
) : BaseLinkFeedsFlowItemDto() {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
