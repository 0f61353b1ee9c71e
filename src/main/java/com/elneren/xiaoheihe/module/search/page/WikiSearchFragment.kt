package com.elneren.xiaoheihe.module.search.page

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.SearchWikiListObj
import com.elneren.xiaoheihe.bean.bbs.WikiArticelObj
import com.elneren.xiaoheihe.bean.bbs.WikiObj
import com.elneren.xiaoheihe.module.search.SearchArgs
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The search in one wiki (page type 15): the wiki's articles that match the query
 * (wiki/search_wiki/), 30 a page; a tapped article opens its page. Opened on its own (the web
 * protocol openWikiSearch), with no search screen around it, it shows its search box in its title bar.
 */
class WikiSearchFragment : SinglePageSearchFragment() {
    private val articleList = ArrayList<WikiArticelObj>()
    private var articleAdapter: RVCommonAdapter<WikiArticelObj>? = null

    override fun getPageType(): Int {
        return 15
    }

    override fun installViews(rootView: View?) {
        super.installViews(rootView)
        if (searchEventListener == null) {
            rootView!!.findViewById<View>(R.id.tb_title).visibility = View.VISIBLE
            mTitleBar.showSearchBar()
            mTitleBar.searchEditText.hint = getSearchHint()
            mTitleBar.searchEditText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) refreshSearch(v.text.toString())
                actionId == EditorInfo.IME_ACTION_SEARCH
            }
        }
    }

    override fun initAdapter() {
        articleAdapter = object : RVCommonAdapter<WikiArticelObj>(mContext, articleList, R.layout.item_wiki_search_article) {
            override fun onBindViewHolder(viewHolder: RVCommonViewHolder, data: WikiArticelObj) {
                viewHolder.setText(R.id.tv_title, data.article_name)
                viewHolder.itemView.setOnClickListener { LinkRouter.openProtocol(mContext, data.article_url) }
            }
        }
    }

    override fun initHeader() {
    }

    override fun setAdapter() {
        getRecyclerView().adapter = articleAdapter
    }

    override fun searchContent(query: String) {
        val wiki = arguments?.getSerializable(SearchArgs.wikiKey()) as WikiObj?
        addDisposable(ApiClient.getApi().searchWiki(query, wiki?.wiki_id, getOffset(), getPageLimit())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<SearchWikiListObj>>() {
                override fun onNext(result: Result<SearchWikiListObj>) {
                    if (query != getQuery()) return
                    if (getOffset() == 0) articleList.clear()
                    result.result?.articles?.let { articleList.addAll(it) }
                    articleAdapter!!.notifyDataSetChanged()
                    if (articleList.isEmpty()) {
                        showEmptyView()
                    } else {
                        setListVisible(true)
                        getPlaceholderView().visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onSearchFinished(query)
                }

                override fun onComplete() {
                    onSearchFinished(query)
                }
            }))
    }

    override fun getSearchHint(): String {
        val wiki = arguments?.getSerializable(SearchArgs.wikiKey()) as WikiObj?
        return wiki?.name ?: super.getSearchHint()
    }

    companion object {
        /** The search in the given wiki (its wiki_id; none searches every wiki). */
        @JvmStatic
        fun newInstance(wiki: WikiObj?): WikiSearchFragment {
            val fragment = WikiSearchFragment()
            fragment.arguments = Bundle().apply { putSerializable(SearchArgs.wikiKey(), wiki) }
            return fragment
        }
    }
}
