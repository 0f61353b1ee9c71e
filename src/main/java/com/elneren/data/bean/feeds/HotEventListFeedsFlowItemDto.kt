/*
 * Feed item of type CONTENT_TYPE_HOT_EVENT_LIST_ITEM that holds a list of EventObj and implements
 * IFeedsFlowItemDto directly, not through the link base class.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect

class HotEventListFeedsFlowItemDto(
    override val content_type: Int = IFeedsFlowItemDto.CONTENT_TYPE_HOT_EVENT_LIST_ITEM,
) : IFeedsFlowItemDto {
    var event_list: List<EventObj>? = null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
