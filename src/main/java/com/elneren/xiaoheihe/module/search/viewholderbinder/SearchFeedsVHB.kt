/*
 * Shows a feeds item from search results: the entry's JSON is parsed into a FeedsContentBaseObj,
 * and drawing goes to the news binder picked for the row's view type.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.news.viewholderbinder.NewsViewHolderBinderFactory
import com.elneren.xiaoheihe.module.news.viewholderbinder.NewsVHBParam
import com.elneren.xiaoheihe.utils.JsonUtils

class SearchFeedsVHB(param: SearchVHBParam) : SearchViewHolderBinder(param) {

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GeneralSearchInfo) {
        val obj = JsonUtils.fromJson(data.info, FeedsContentBaseObj::class.java)
        // The report id and divider flag come from the search entry and overwrite whatever the
        // parsed JSON held.
        obj.report_id = data.report_id
        obj.showDivider = data.showDivider

        val newsParam = NewsVHBParam(
            mContext, adapter, newsListener,
            appDownloadController, allowImageToLoad, showRecommend,
            lastVideoView
        )
        // If the factory returns no binder for this view type, the row is left as it was.
        NewsViewHolderBinderFactory.getViewHolderBinder(newsParam, viewHolder.itemViewType)
            ?.bindView(viewHolder, obj)
    }
}
