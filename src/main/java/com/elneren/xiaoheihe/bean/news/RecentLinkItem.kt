package com.elneren.xiaoheihe.bean.news

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj

class RecentLinkItem : BBSLinkObj() {
    /**
     * When both this and the inherited id are null or empty, linkid yields link_id's null or empty
     * value.
     */
    var link_id: String? = null
    var datetime: String? = null

    // Falls back to link_id when the inherited id is missing or empty
    override fun getLinkid(): String? {
            return if (super.getLinkid().isNullOrEmpty()) {
                link_id
            } else super.getLinkid()
        }
}
