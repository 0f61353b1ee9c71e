/*
 * Link feed item for a published work: click and forward counts as strings, two review state
 * forms, and a share URL.
 */
package com.elneren.data.bean.feeds

import com.elneren.xiaoheihe.bean.KeyDescObj

class PublishedWorkFeedsFlowItemDto(override val content_type: Int = -1) : BaseLinkFeedsFlowItemDto() {
    var click: String? = null
    var forward_num: String? = null
    var review_state: String? = null
    var review_state_v2: KeyDescObj? = null
    var share_url: String? = null
}
