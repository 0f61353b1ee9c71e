/*
 * Feed item with one nullable login info object; content_type defaults to 18.
 */
package com.elneren.data.bean.feeds

class LoginTipsFeedsFlowItemDto(override val content_type: Int = 18) : IFeedsFlowItemDto {
    var info: FeedsLoginInfoObj? = null
}
