package com.elneren.xiaoheihe.module.search.page

import android.view.View
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.SearchLinkResult
import com.elneren.xiaoheihe.module.bbs.adapter.LinkListAdapter
import com.elneren.xiaoheihe.module.search.SearchArgs
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The posts page of the search (page type 5, the posts tab of SearchTotalTabFragment; 19, a
 * channel search's posts tab, with the channel and the tab's params): the posts of bbs/app/search
 * as post rows, pull up for more.
 */
class SearchLinkFragment : SinglePageSearchFragment() {
    private val links = ArrayList<BBSLinkObj>()
    private var adapter: LinkListAdapter? = null

    override fun initAdapter() {
        adapter = LinkListAdapter(mContext, links, "default_post")
    }

    override fun initHeader() {
    }

    override fun setAdapter() {
        getRecyclerView().adapter = adapter
    }

    override fun searchContent(query: String) {
        addDisposable(ApiClient.getApi().searchLinks(query, arguments?.getString(SearchArgs.topicIdKey()), null, null,
                arguments?.getSerializable(SearchArgs.paramsKey()) as HashMap<String, String>? ?: HashMap(), getOffset(), getPageLimit())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<SearchLinkResult>>() {
                override fun onNext(result: Result<SearchLinkResult>) {
                    if (query != getQuery() || !isActive()) return
                    if (getOffset() == 0) links.clear()
                    result.result?.links?.let { links.addAll(it) }
                    adapter!!.notifyDataSetChanged()
                    if (links.isEmpty()) showEmptyView() else {
                        setListVisible(true)
                        getPlaceholderView().visibility = View.GONE
                    }
                }

                override fun onComplete() {
                    if (query == getQuery() && isActive()) onSearchFinished(query)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (query == getQuery() && isActive()) onSearchFinished(query)
                }
            }))
    }

    override fun getPageType(): Int = 5
}
