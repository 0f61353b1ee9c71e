/*
 * Shows hashtag search results in one row layout. Each row's binding is handed to a binder built
 * from the context, this adapter and the click listener, which reports taps through
 * OnHashTagClickListener.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import android.content.Context
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.searchhashtag.SearchHashtagVHBParam
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.searchhashtag.SearchHashtagViewHolderBinder

class SearchHashtagAdapter(mContext: Context, dataList: List<HashtagObj>, itemClickListener: OnHashTagClickListener) : RVCommonAdapter<HashtagObj>(mContext, dataList, R.layout.item_search_hashtag) {
    private val mContext: Context
    private val itemClickListener: OnHashTagClickListener

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: HashtagObj) {
        // A new binder and parameter object are created on every bind, so nothing is cached
        // between rows.
        SearchHashtagViewHolderBinder(SearchHashtagVHBParam(mContext, this, itemClickListener)).bindView(viewHolder, data)
    }

    /**
     * 话题标签点击回调
     */
    interface OnHashTagClickListener {
        /**
         * The hashtag is nullable, so implementations must handle null.
         */
        fun onHashTagClick(data: HashtagObj?)
    }

    init {
        this.mContext = mContext
        this.itemClickListener = itemClickListener
    }
}
