/*
 * Base for the search-result binders: at construction it copies each setting from a SearchVHBParam
 * into its own fields, so subclasses can read them directly when binding a GeneralSearchInfo. Its
 * bindView does nothing, so each concrete search item's drawing lives in a subclass override.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.module.common.component.Banner
import com.elneren.xiaoheihe.module.game.SearchFragment
import com.elneren.xiaoheihe.module.game.SimpleDownloadController
import com.elneren.xiaoheihe.module.news.adapter.ConceptFeedsAdapter
import com.elneren.xiaoheihe.videoplayer.HVideoView

abstract class SearchViewHolderBinder(param: SearchVHBParam) : ViewHolderBinder<GeneralSearchInfo>() {
    /**
     * Kept alongside the copied fields; assigning a new param afterwards does not refresh them.
     */
    var param: SearchVHBParam
    var keyPoint: String? = null
    var lastVideoView: HVideoView? = null
    var mContext: Context
    var allowImageToLoad = false
    var showRecommend = false
    var newsListener: ConceptFeedsAdapter.OnNofityListener? = null
    var adapter: RVMultiTypeCommonAdapter<*>
    var appDownloadController: SimpleDownloadController? = null
    var banner: Banner? = null
    var searchListener: SearchFragment.SearchListener? = null

    /**
     * Values are read from param once here, so later changes to param's properties are not seen by
     * these fields.
     */
    init {
        this.param = param
        keyPoint = param.keyPoint
        lastVideoView = param.lastVideoView
        mContext = param.context
        allowImageToLoad = param.allowImageToLoad
        showRecommend = param.showRecommend
        newsListener = param.newsListener
        adapter = param.adapter
        appDownloadController = param.appDownloadController
        banner = param.banner
        searchListener = param.searchListener
    }

    /**
     * No-op, so a subclass's call to super.bindView has no effect.
     */
    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GeneralSearchInfo) {
        // Subclasses bind the concrete search item.
    }
}
