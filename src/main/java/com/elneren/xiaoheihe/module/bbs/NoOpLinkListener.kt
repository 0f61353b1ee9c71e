/*
 * Supplies a link listener that reacts to no link click, for callers that need a
 * BBSLinkHelper.LinkListener but no action.
 */
package com.elneren.xiaoheihe.module.bbs

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper

object NoOpLinkListener : BBSLinkHelper.LinkListener {
    override fun onLinkClick(viewHolder: RVCommonAdapter.RVCommonViewHolder?, bbsLinkObj1: BBSLinkObj?) {

    }
}
