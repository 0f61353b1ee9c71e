/*
 * Binds a search recommendation row of type banner: after the base binding, it takes the Banner
 * view from the holder and shows the row's payload as a one-item image banner.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.AdsBannerObj
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import com.elneren.xiaoheihe.module.ads.AdsUtils
import com.elneren.xiaoheihe.module.common.component.Banner

/**
 * type=banner
 */
class SearchRecBanner(param: SearchRecommendVHBParam) : SearchRecommendViewHolderBinder(param) {
    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: IxriLinContentObj) {
        super.bindView(viewHolder, data)
        banner = viewHolder.getView<Banner>(R.id.banner)
        // The payload must be an AdsBannerObj, or this cast throws.
        val obj = data.data as AdsBannerObj
        AdsUtils.setupImageBanner(banner, listOf(obj))
    }
}
