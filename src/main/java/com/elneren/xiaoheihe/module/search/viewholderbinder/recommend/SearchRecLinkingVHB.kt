/*
 * Binds a search recommendation row of type linking: it draws the payload as a news item by
 * reusing the search news list adapter's row rendering, and tapping the row opens the link.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.module.search.SearchNewsListAdapter

/**
 * 类型: linking
 */
class SearchRecLinkingVHB(param: SearchRecommendVHBParam) : SearchRecommendViewHolderBinder(param) {
    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: IxriLinContentObj) {
        super.bindView(viewHolder, data)
        val obj = data.data as BBSLinkObj
        // This one-item adapter is built only so its convert can fill this holder the same way
        // search news rows are filled.
        val searchNewsListAdapter = SearchNewsListAdapter(context, ArrayList<BBSLinkObj>().apply {
            add(obj)
        })
        searchNewsListAdapter.convert(viewHolder, obj)
        viewHolder.itemView.setOnClickListener {
            BBSLinkHelper.openLink(context, obj)
        }
    }
}
