package com.elneren.xiaoheihe.module.search

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import com.elneren.xiaoheihe.module.common.component.Banner
import com.elneren.xiaoheihe.module.search.viewholderbinder.recommend.SearchRecHelper
import com.elneren.xiaoheihe.module.search.viewholderbinder.recommend.SearchRecVHBFactory
import com.elneren.xiaoheihe.module.search.viewholderbinder.recommend.SearchRecommendVHBParam

/**
 * The recommended results of a search (bbs/app/special_search): each row's layout and binder by
 * its type (banner, game, mall, linking); a row of another type stays empty.
 */
class SearchRecommendListAdapter(context: Context, dataList: List<IxriLinContentObj>, banner: Banner?) :
    RVMultiTypeCommonAdapter<IxriLinContentObj>(context, dataList) {
    private val param = SearchRecommendVHBParam(context, this, banner)

    override fun getLayoutId(position: Int, data: IxriLinContentObj): Int =
        SearchRecHelper.instance.getSearchRecLayoutID(data)

    override fun onBindViewHolder(viewHolder: RVCommonViewHolder, data: IxriLinContentObj) {
        SearchRecVHBFactory.getSearchRecVHB(param, data)?.bindView(viewHolder, data)
    }
}
