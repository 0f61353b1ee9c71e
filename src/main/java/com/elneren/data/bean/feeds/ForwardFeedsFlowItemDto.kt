/*
 * Feed item of type CONTENT_TYPE_FORWARD_ITEM whose forward field holds another link item, null
 * until it is set.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect

class ForwardFeedsFlowItemDto(
    override val content_type: Int = IFeedsFlowItemDto.CONTENT_TYPE_FORWARD_ITEM,
) : BaseLinkFeedsFlowItemDto() {
    var forward: BaseLinkFeedsFlowItemDto? = null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
