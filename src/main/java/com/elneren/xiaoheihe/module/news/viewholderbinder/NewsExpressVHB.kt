/*
 * Binds a news-express card: a title area that opens the card's protocol link and a vertical list
 * of link rows built fresh from the item's links. Each row shows a time and title and opens its
 * own link when tapped.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentRecNewsObj
import com.elneren.xiaoheihe.databinding.ItemExpressLinkBinding
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.utils.DisplayUtils

class NewsExpressVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    override fun contentBinding(
        viewHolder: RVCommonAdapter.RVCommonViewHolder,
        data: FeedsContentBaseObj
    ) {
        data as FeedsContentRecNewsObj
        val llExpressLinks = viewHolder.getView<LinearLayout>(R.id.ll_express_links)
        val vgTitle = viewHolder.getView<View>(R.id.vg_title)
        // Holders are reused, so old rows must be cleared first; otherwise links from an earlier
        // bind would pile up.
        llExpressLinks.removeAllViews()
        // A null or empty links list leaves the container empty.
        data.links?.takeIf { it.isNotEmpty() }?.forEach { link ->
            val item = ItemExpressLinkBinding.inflate(LayoutInflater.from(context), llExpressLinks, false)
            item.tvTime.text = link.formated_time
            item.tvTitle.text = link.title
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Only rows after the first get a gap: the first row sees childCount 0 and gets
                // margin 0, later rows get a 16 dp top margin.
                topMargin = if (llExpressLinks.childCount > 0) DisplayUtils.dp(context, 16f) else 0
            }
            item.root.setOnClickListener {
                BBSLinkHelper.openLink(context, link)
            }
            llExpressLinks.addView(item.root, params)
        }
        // Tapping the title opens the card's own protocol link rather than any single item's link.
        vgTitle.setOnClickListener {
            LinkRouter.openProtocol(context,data.protocol)
        }
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
    }
}
