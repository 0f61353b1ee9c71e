/*
 * Shows hashtag search results as a list on a white background; tapping an item opens
 * HashtagDetailActivity for its name. searchContent requests a page with the base fragment's
 * offset and page limit. SearchHashtagObserver fills hashtagList on the main thread, then calls
 * refreshList and finishSearch. The internal accessors let that separate observer class read the
 * protected query and offset.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity
import com.elneren.xiaoheihe.module.bbs.adapter.SearchHashtagAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchHashtagFragment : SinglePageSearchFragment() {
    /**
     * Shared with SearchHashtagObserver, which clears it at offset 0 and appends later pages; the
     * adapter shows this same instance.
     */
    internal val hashtagList = ArrayList<HashtagObj>()
    private var hashtagAdapter: RVCommonAdapter<HashtagObj>? = null

    override fun getPageType(): Int {
        return 29
    }

    // Give the result observer access to the protected search state of the base fragment.
    internal fun currentSearchQuery() = getQuery()

    internal fun currentOffset() = getOffset()

    internal fun finishSearch(query: String) {
        onSearchFinished(query)
    }

    /**
     * Needs initAdapter to have run first. Any reply reaching onNext ends here, including one with
     * no hashtags, so an empty list shows the empty view.
     */
    internal fun refreshList() {
        hashtagAdapter!!.notifyDataSetChanged()
        if (hashtagList.isEmpty()) {
            showEmptyView()
        } else {
            setListVisible(true)
            getPlaceholderView().visibility = View.GONE
        }
    }

    private fun searchHashtag(query: String) {
        // Page size comes from getPageLimit(), unlike the goods search.
        this.addDisposable(ApiClient.getApi()
                .searchHashtags(query, "normal", this.getOffset(), this.getPageLimit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SearchHashtagObserver(query, this)))
    }

    override fun initAdapter() {
        hashtagAdapter = SearchHashtagAdapter(mContext, hashtagList, object : SearchHashtagAdapter.OnHashTagClickListener {
            override fun onHashTagClick(obj: HashtagObj?) {
                // obj may be null, in which case a null name is passed to newIntent.
                mContext.startActivity(HashtagDetailActivity.newIntent(mContext, obj?.name))
            }
        })
    }

    override fun searchContent(query: String) {
        searchHashtag(query)
    }

    override fun setAdapter() {
        getRecyclerView().adapter = hashtagAdapter
        getRecyclerView().setBackgroundResource(R.color.white)
    }

    override fun initHeader() {
    }

    override fun getSearchHint(): String {
        return "搜索话题"
    }
}
