/*
 * A fragment that searches CSGO 5E players and keeps two lists: famous players, shown before any
 * search, and search results. Each list has its own row adapter, wrapped in an
 * RVHeaderFooterAdapter so header views can sit above the rows. initHeader and initAdapter build
 * the views and adapters that onInitData then joins together. searchContent sends an API request,
 * and PlayerSearchObserver drops any response that no longer matches the current query. It then
 * refills the result list, stores the shared ratio list and switches the RecyclerView to the
 * search adapter.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.PlayerInfoObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.PlayerListObj
import com.elneren.xiaoheihe.module.game.adapter.CommonPlayerListAdapter
import com.elneren.xiaoheihe.module.game.csgo5e.CSGO5EPlayerOverViewActivity
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 搜索CSGO 5E玩家
 */
class SearchCsgo5EPlayerFragment : SinglePageSearchFragment() {
    /**
     * Shown before any search and again whenever setAdapter runs; it also carries the search
     * history header.
     */
    private var mCSGO5EFamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mCSGO5ESearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    /**
     * Backing lists are handed to the row adapters by reference, so changing them and calling
     * notifyDataSetChanged updates the rows.
     */
    private val mCSGO5EFamousPlayerList: ArrayList<PlayerInfoObj> = ArrayList()
    private val mCSGO5ESearchPlayerList: ArrayList<PlayerInfoObj> = ArrayList()
    /**
     * Read by both adapters' listeners. It is replaced only when a response carries a non-null
     * ratio, so otherwise the earlier value stays.
     */
    private var mCSGO5ERatioList: List<Int>? = null
    private var csgo5eFamousPlayerListHeader: View? = null
    private var csgo5eSearchPlayerListHeader: View? = null

    /**
     * Runs after each accepted response. It notifies first so the rows match the refilled list,
     * then shows either the empty view or the search list with the placeholder hidden.
     */
    private fun onSearchCSGO5EPlayerCompleted() {
        mCSGO5ESearchPlayerListAdapter!!.notifyDataSetChanged()
        if (mCSGO5ESearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            getRecyclerView().adapter = mCSGO5ESearchPlayerListAdapter
            setListVisible(true)
            getPlaceholderView().visibility = View.GONE
        }
    }

    private fun searchCSGO5EPlayer(searchContent: String) {
        // The request runs on the IO scheduler and is observed on the main thread because the
        // observer changes views. The disposable goes to addDisposable.
        val result = ApiClient.getApi().searchCsgo5ePlayers(searchContent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(PlayerSearchObserver(searchContent))
        addDisposable(result)
    }

    override fun getPageType(): Int {
        return 28
    }

    override fun initAdapter() {
        val famousPlayerListAdapter = CommonPlayerListAdapter(mContext, mCSGO5EFamousPlayerList)
        // Both listeners behave the same: a click opens the player overview with the record's
        // account id and nickname, and rows are always clickable.
        famousPlayerListAdapter.setListener(object: CommonPlayerListAdapter.PlayerAdapterListener{
            override fun onItemClick(view: View, record: PlayerInfoObj) {
                mContext.startActivity(CSGO5EPlayerOverViewActivity.newIntent(mContext, record.getAccount_id(), record.getNickname()))
            }

            override fun getRatioList(): List<Int> {
                return mCSGO5ERatioList!!
            }

            override fun isClickable(): Boolean {
                return true
            }

        })
        mCSGO5EFamousPlayerListAdapter = RVHeaderFooterAdapter(famousPlayerListAdapter)
        val searchPlayerListAdapter = CommonPlayerListAdapter(mContext, mCSGO5ESearchPlayerList)
        searchPlayerListAdapter.setListener(object: CommonPlayerListAdapter.PlayerAdapterListener{
            override fun onItemClick(view: View, record: PlayerInfoObj) {
                mContext.startActivity(CSGO5EPlayerOverViewActivity.newIntent(mContext, record.getAccount_id(), record.getNickname()))
            }

            override fun getRatioList(): List<Int> {
                return mCSGO5ERatioList!!
            }

            override fun isClickable(): Boolean {
                return true
            }

        })
        mCSGO5ESearchPlayerListAdapter = RVHeaderFooterAdapter(searchPlayerListAdapter)
    }

    override fun initHeader() {
        // Both headers use the same layout but are separate views, one per adapter. attachToRoot
        // is false so the adapter, not the RecyclerView, adds them.
        csgo5eFamousPlayerListHeader = mInflater.inflate(R.layout.item_search_ratio_header, getRecyclerView(), false)
        csgo5eSearchPlayerListHeader = mInflater.inflate(R.layout.item_search_ratio_header, getRecyclerView(), false)
    }

    /**
     * Brings back the famous list, for example after a search is cleared.
     */
    override fun setAdapter() {
        mCSGO5EFamousPlayerListAdapter!!.notifyDataSetChanged()
        getRecyclerView().adapter = mCSGO5EFamousPlayerListAdapter
        setListVisible(true)
    }

    override fun searchContent(searchContent: String) {
        searchCSGO5EPlayer(searchContent)
    }

    override fun onInitData() {
        setKeyPrefix("csgo5e_search_history")
        val historyLayout = mInflater.inflate(R.layout.item_all_search_history, getRecyclerView(), false) as LinearLayout
        setHistoryContainerView(historyLayout)
        // Headers must be added after initHeader and initAdapter, which create the views and
        // adapters used here. The history goes only on the famous list, above its header.
        mCSGO5EFamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, historyLayout)
        mCSGO5EFamousPlayerListAdapter!!.addHeaderView(R.layout.item_search_ratio_header, csgo5eFamousPlayerListHeader)
        mCSGO5ESearchPlayerListAdapter!!.addHeaderView(R.layout.item_search_ratio_header, csgo5eSearchPlayerListHeader)
        getRecyclerView().adapter = mCSGO5EFamousPlayerListAdapter
    }

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_game_role_nickname)
    }

    /**
     * csgo5e角色搜索的结果
     */
    private inner class PlayerSearchObserver(private val searchContent: String) : ResultObserver<Result<PlayerListObj?>?>() {

        override fun onNext(t: Result<PlayerListObj?>) {
            // Drops stale responses: if a request for "abc" returns after the query has become
            // "abcd", nothing is shown. Responses that arrive while the fragment is inactive are
            // dropped the same way.
            if (searchContent != query || !isActive()) {
                return
            }
            super.onNext(t)
            if (t.result != null) {
                if (t.result?.ratio != null) {
                    mCSGO5ERatioList = t.result?.ratio
                }
            }
            // The header is updated even when titles is null, so the titles from an earlier search
            // are passed over with null.
            val titles = if (t.result != null) t.result?.titles else null
            (mCSGO5ESearchPlayerListAdapter!!.getInnerAdapter() as CommonPlayerListAdapter).updateHeader(csgo5eSearchPlayerListHeader, titles)
            if (t.result != null) {
                // When player_list is null the list is not cleared, so the previous results stay
                // on screen.
                if (t.result?.player_list != null) {
                    mCSGO5ESearchPlayerList.clear()
                    mCSGO5ESearchPlayerList.addAll(t.result?.player_list!!)
                }
            }
            onSearchCSGO5EPlayerCompleted()
        }

        /**
         * The same stale check stops an old request from ending the state of the current search.
         */
        override fun onComplete() {
            if (searchContent != query || !isActive()) {
                return
            }
            super.onComplete()
            onSearchFinished(searchContent)
        }

        /**
         * Errors end the search the same way completion does, so the search state is released in
         * both cases.
         */
        override fun onError(e: Throwable) {
            if (searchContent != query || !isActive()) {
                return
            }
            super.onError(e)
            onSearchFinished(searchContent)
        }
    }

    override fun updatePlaceholder() {
        // An empty query shows the history and ends the search with null because no query is
        // running.
        if (StringUtils.isEmpty(query)) {
            showSearchHistory()
            onSearchFinished(null)
        }
    }

}
