/*
 * Binds a channel-entry feed card by casting the item to its entry type, delegating view setup to
 * BBSLinkHelper and then applying the parent's common binding.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentEntryObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper

class NewsChannelEntryVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
    }

    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // The cast throws ClassCastException for any other item type.
        BBSLinkHelper.bindChannelEntry(context, viewHolder, (data as FeedsContentEntryObj))
        bindCommon(viewHolder, data)
    }
}
