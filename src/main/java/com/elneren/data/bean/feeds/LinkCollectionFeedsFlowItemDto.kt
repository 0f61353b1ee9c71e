/*
 * Holds a titled link group: an optional top entry, further entries of the same type, and a
 * see-more protocol.
 */
package com.elneren.data.bean.feeds

class LinkCollectionFeedsFlowItemDto(override val content_type: Int = 47) : IFeedsFlowItemDto {
    var title: String? = null
    var title_protocol: String? = null
    var top_link: ConfigStyleFeedsFlowItemDto? = null
    var link_list: List<ConfigStyleFeedsFlowItemDto>? = null
    var link_see_more_protocol: String? = null
}
