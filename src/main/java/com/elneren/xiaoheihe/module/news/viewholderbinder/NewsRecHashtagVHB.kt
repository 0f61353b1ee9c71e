/*
 * Binds the recommended-hashtags section of the news feed. Tapping "more" on the section header
 * opens HashtagRankListActivity. The tag area is cleared and then rebuilt by CardViewGenerator as
 * cards in two columns from the item's hashtags, after which the shared bindCommon runs.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentRecHashObj
import com.elneren.xiaoheihe.module.bbs.HashtagRankListActivity
import com.elneren.xiaoheihe.module.common.component.ListSectionHeader
import com.elneren.xiaoheihe.view.card.CardParam
import com.elneren.xiaoheihe.view.card.CardViewGenerator

/**
 * 新闻列表内的推荐标签分类
 */
class NewsRecHashtagVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // The cast throws ClassCastException for any item that is not FeedsContentRecHashObj.
        val obj = data as FeedsContentRecHashObj
        viewHolder.getView<ListSectionHeader>(R.id.lsh).setMoreClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context.startActivity(Intent(context, HashtagRankListActivity::class.java))
            }
        })

        val llTags = viewHolder.getView<LinearLayout>(R.id.ll_recommend_hashtags)
        // Clearing first stops a recycled holder from adding new cards after the ones left from
        // its previous item.
        llTags.removeAllViews()
        CardViewGenerator.getInstance().generate(llTags, CardParam.CardParamBuilder<HashtagObj>(context)
                .setHashtags(obj.hashtags)
                .setColumn(2)
                .build())

        bindCommon(viewHolder, data)
    }

    /**
     * This row type makes no ad-specific view changes.
     */
    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {

    }
}
