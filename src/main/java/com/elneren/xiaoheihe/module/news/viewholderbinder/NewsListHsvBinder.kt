package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentRecNewsObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper

/** A row of news titles that scrolls sideways; a title opens its news. */
class NewsListHsvBinder(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        data as FeedsContentRecNewsObj
        val llNews = viewHolder.getView<LinearLayout>(R.id.ll_news)
        llNews.removeAllViews()
        data.links?.forEach { link ->
            val tv = LayoutInflater.from(context).inflate(R.layout.item_news_hsv_title, llNews, false) as TextView
            tv.text = link.title
            tv.setOnClickListener { BBSLinkHelper.openLink(context, link) }
            llNews.addView(tv)
        }
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
    }
}
