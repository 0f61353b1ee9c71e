package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.utils.ResourceUtils

/** Shown to a visitor without an account (NewsHelper): its picture opens the login screen. */
class NewsLoginBinder(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        viewHolder.getView<View>(R.id.iv_login_bg).setOnClickListener { ResourceUtils.startLogin(context) }
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
    }
}
