/*
 * Picks the row layout for a BBS link: the top and update flags are checked first, then the page
 * type and link tag. A single shared instance is kept in the companion object.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.AdapterHelper
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj

class LinkHelper : AdapterHelper {
    fun getLinkLayoutID(pageType: String, isConciseLink: Boolean, data: BBSLinkObj): Int {
        var layoutID = R.layout.item_link_list
        // The order sets priority: a link flagged both top and update gets the top layout, and
        // either flag overrides every page type.
        if ("1" == data.is_top) {
            layoutID = R.layout.item_top_link
        } else if ("1" == data.is_update) {
            layoutID = R.layout.item_update
        } else if (pageType == "swipe_post") {
            if ("20" == data.link_tag) {
                layoutID = R.layout.item_link_list_swipe
            } else if ("-1" == data.link_tag) {
                layoutID = R.layout.item_link_list_swipe_deleted
            } else {
                layoutID = R.layout.item_channels_link_swipe
            }
        } else if (pageType == "hot_topic_post" || pageType == "default_post") {
            // For example, tag "5" with isConciseLink true gives item_channels_link, while tag
            // "20" keeps the default list layout whatever the switch says.
            if ("20" != data.link_tag && isConciseLink) {
                layoutID = R.layout.item_channels_link
            }
        }
        return layoutID
    }

    companion object {

        @JvmStatic
        val instance: LinkHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkHelper() }
    }
}
