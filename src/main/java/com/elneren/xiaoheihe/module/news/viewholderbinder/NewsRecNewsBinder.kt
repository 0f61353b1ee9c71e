/*
 * Binds the recommended-news feed card. contentBinding casts the item to FeedsContentRecNewsObj,
 * sets the title to a fixed string resource, and then passes the item to the shared bindCommon
 * from NewsViewHolderBinder.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentRecNewsObj

class NewsRecNewsBinder(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    private fun refreshRecNews(holder: RVCommonAdapter.RVCommonViewHolder, obj: FeedsContentRecNewsObj) {
        // The title comes from one string resource and is the same for every item, whatever obj
        // holds.
        holder.getView<TextView>(R.id.tv_title).setText(R.string.popular_community)
    }

    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // An item of another type throws ClassCastException here; after the cast, data is
        // smart-cast for refreshRecNews.
        data as FeedsContentRecNewsObj
        refreshRecNews(viewHolder, data)
        bindCommon(viewHolder, data)
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {

    }
}
