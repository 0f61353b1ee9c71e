/*
 * Draft feed item whose content_type defaults to 104, adding nullable modify_at and is_article
 * strings.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect

class DraftFeedsFlowItemDto(override val content_type: Int = 104) : BaseLinkFeedsFlowItemDto() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var modify_at: String? = null

    var is_article: String? = null
}
