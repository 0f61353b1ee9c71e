/*
 * Feed item holding a nullable menu entry list plus an untyped JSON topic object.
 */
package com.elneren.data.bean.feeds

import com.google.gson.JsonObject

class MenuFeedsFlowItemDto(override val content_type: Int = 10) : IFeedsFlowItemDto {
    var items: List<NewsMenuObj>? = null
    var topic: JsonObject? = null
}
