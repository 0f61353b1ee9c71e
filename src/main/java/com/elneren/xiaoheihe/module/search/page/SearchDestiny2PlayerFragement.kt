/*
 * Runs a Destiny 2 player search page on top of SinglePageSearchFragment, keeping two lists that
 * each have their own header-wrapped adapter: one for the idle view under the search history, one
 * for results under a column header. The RecyclerView switches between them by swapping its
 * adapter rather than refilling one list. A search goes from searchContent to an API call on the
 * io scheduler, observed on the main thread. Its callbacks are dropped if the keyword no longer
 * equals query or the page is inactive; otherwise they replace the result list and call
 * onSearchFinished. initAdapter and initHeader must run before onInitData, which uses both
 * adapters with !! and the lateinit header.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.PlayerInfoObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.PlayerListObj
import com.elneren.xiaoheihe.module.game.destiny2.Destiny2PlayerListAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchDestiny2PlayerFragement : SinglePageSearchFragment() {
    private val mDestiny2FamousPlayerList: ArrayList<PlayerInfoObj> = ArrayList()
    /**
     * Holds the latest results; it is cleared and refilled only when a response carries a non-null
     * player_list.
     */
    private val mDestiny2SearchPlayerList: ArrayList<PlayerInfoObj> = ArrayList()
    private var mDestiny2FamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mDestiny2SearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    private lateinit var destiny2SearchPlayerListHeader: View

    override fun getPageType(): Int {
        return 16
    }

    /**
     * An empty query puts the page back in its idle state: history is shown and onSearchFinished
     * gets null instead of a keyword.
     */
    override fun updatePlaceholder() {
        if (StringUtils.isEmpty(query)) {
            showSearchHistory()
            onSearchFinished(null)
        }
    }

    override fun searchContent(q: String) {
        searchDestiny2Player(q)
    }

    override fun setAdapter() {
        // Notifying before reattaching makes the idle list redraw from its current data when
        // coming back from results.
        mDestiny2FamousPlayerListAdapter!!.notifyDataSetChanged()
        recyclerView.adapter = mDestiny2FamousPlayerListAdapter
        setListVisible(true)
    }

    override fun onInitData() {
        setKeyPrefix("destiny2_search_history")
        // Inflated with recyclerView as parent but not attached, so the RecyclerView's layout
        // params apply without adding the view to it directly.
        setHistoryContainerView(mInflater.inflate(R.layout.item_all_search_history,
                recyclerView,
                false) as LinearLayout)
        // History sits above the idle list and the column header above the results, so each header
        // moves with its adapter when the list is swapped.
        mDestiny2FamousPlayerListAdapter!!.addHeaderView(
            R.layout.item_all_search_history,
            mHistoryContainerView
        )
        mDestiny2SearchPlayerListAdapter!!.addHeaderView(
            R.layout.item_destiny2_player_header,
            destiny2SearchPlayerListHeader
        )
        recyclerView.adapter = mDestiny2FamousPlayerListAdapter
    }

    override fun initAdapter() {
        // Each wrapper is bound to its own ArrayList, so a later clear and addAll on that list
        // shows after notifyDataSetChanged without building new adapters.
        var adapter = Destiny2PlayerListAdapter(mContext, mDestiny2FamousPlayerList)
        mDestiny2FamousPlayerListAdapter = RVHeaderFooterAdapter(adapter)
        adapter = Destiny2PlayerListAdapter(mContext, mDestiny2SearchPlayerList)
        mDestiny2SearchPlayerListAdapter = RVHeaderFooterAdapter(adapter)
    }

    override fun initHeader() {
        destiny2SearchPlayerListHeader = mInflater.inflate(R.layout.item_destiny2_player_header, recyclerView, false)
        // Labels the first column of the results header with the player string.
        val cell1 = destiny2SearchPlayerListHeader.findViewById<View>(R.id.cell1) as TextView
        cell1.text = getString(R.string.player)
    }

    private fun onSearchDestiny2PlayerCompleted() {
        // Notified even when the list ends up empty; with no players the empty view is shown and
        // the RecyclerView keeps whichever adapter it already had.
        mDestiny2SearchPlayerListAdapter!!.notifyDataSetChanged()
        if (mDestiny2SearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            recyclerView.adapter = mDestiny2SearchPlayerListAdapter
            setListVisible(true)
            placeholderView.visibility = View.GONE
        }
    }

    private fun searchDestiny2Player(keyword: String) {
        addDisposable(ApiClient.getApi().searchDestiny2Players(keyword).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeWith(object : ResultObserver<Result<PlayerListObj?>?>() {
            override fun onNext(result: Result<PlayerListObj?>) {
                // 只处理当前关键词的搜索结果
                if (keyword != query) {
                    return
                }
                // Responses that arrive after the page stops being active are dropped before
                // super.onNext, so neither the base observer nor this page acts on them.
                if (!isActive) {
                    return
                }
                super.onNext(result)
                // If result or player_list is null the previous results stay in place, yet the
                // completion step still runs and may show them again.
                if (result.result != null) {
                    if (null != result.result!!.player_list) {
                        mDestiny2SearchPlayerList.clear()
                        mDestiny2SearchPlayerList.addAll(result.result!!.player_list)
                    }
                }
                onSearchDestiny2PlayerCompleted()
            }

            override fun onComplete() {
                // Same guards as onNext: a finished call for an older keyword, such as "ab" after
                // the user typed "abc", must not end the newer search.
                if (keyword != query) {
                    return
                }
                if (!isActive) {
                    return
                }
                super.onComplete()
                onSearchFinished(keyword)
            }

            override fun onError(e: Throwable) {
                if (keyword != query) {
                    return
                }
                if (!isActive) {
                    return
                }
                super.onError(e)
                // An error ends the search like completion does, so onSearchFinished runs once for
                // each call that still matches query.
                onSearchFinished(keyword)
            }
        }))
    }

    override fun getSearchHint(): String =
        ResourceUtils.getString(R.string.search_game_role_nickname)
}
