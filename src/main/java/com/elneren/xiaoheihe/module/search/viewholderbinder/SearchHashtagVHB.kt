/*
 * Binds a hashtag search result. Its JSON is parsed into a HashtagObj, and drawing goes to the
 * shared hashtag binder. That binder gets a click listener that sends a click report and opens the
 * tag's detail screen.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity
import com.elneren.xiaoheihe.module.bbs.adapter.SearchHashtagAdapter
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.searchhashtag.HashtagBinderParam
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.searchhashtag.SearchHashtagViewHolderBinder
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.ReportUtils

class SearchHashtagVHB(param: SearchVHBParam) : SearchViewHolderBinder(param) {

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GeneralSearchInfo) {
        super.bindView(viewHolder, data)

        val obj = JsonUtils.fromJson(data.info, HashtagObj::class.java)
        // The listener captures this row's data, so a click reports the report_id bound here; a
        // fresh listener and binder are made on every bind.
        val hashtagParam = HashtagBinderParam(mContext, param.adapter, object : SearchHashtagAdapter.OnHashTagClickListener {
            override fun onHashTagClick(hashtagData: HashtagObj?) {
                // Entries without a report id still open the detail screen but send no click
                // report.
                if (data.report_id != null) {
                    ReportUtils.report(data.report_id, "click")
                }
                // If hashtagData is null, a null name is passed to newIntent.
                mContext.startActivity(HashtagDetailActivity.newIntent(mContext, hashtagData?.name))
            }
        })
        val binder = SearchHashtagViewHolderBinder(hashtagParam)
        binder.bindView(viewHolder, obj)
    }
}
