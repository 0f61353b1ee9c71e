/*
 * News item whose type defaults to CONTENT_TYPE_HOT_RANK_NEWS_LINK_ITEM (103) and is passed on to
 * the NewsFeedsFlowItemDto constructor.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect

class HotRankNewsFeedsFlowItemDto(
    content_type: Int = IFeedsFlowItemDto.CONTENT_TYPE_HOT_RANK_NEWS_LINK_ITEM,
) : NewsFeedsFlowItemDto(content_type) {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
