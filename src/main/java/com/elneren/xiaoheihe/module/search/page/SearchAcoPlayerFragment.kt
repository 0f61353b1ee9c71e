/*
 * Searches players for the query and shows them in one RecyclerView that switches between two
 * header-and-footer adapters. Before any search, the famous-player adapter is shown with the
 * search-history view and a column header above it. A search response refills the search list and
 * swaps in the search adapter, or shows the empty view if that list is empty. initAdapter and
 * initHeader must run before onInitData, which dereferences both adapters with !! and reads both
 * lateinit headers.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.PlayerInfoObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerListObj
import com.elneren.xiaoheihe.module.game.aco.AcoPlayerBinder
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import java.util.ArrayList

class SearchAcoPlayerFragment : SinglePageSearchFragment() {

    /**
     * Inflated in initHeader; as a lateinit, reading it before then throws.
     */
    private lateinit var acoFamousPlayerListHeader: View
    /**
     * Nullable and only set in initAdapter; every later use goes through !!.
     */
    private var mACOFamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private val mACOFamousPlayerList = ArrayList<PlayerInfoObj>()

    private lateinit var acoSearchPlayerListHeader: View
    private var mACOSearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    /**
     * Cleared and refilled only when a response carries a non-null player_list, so a response
     * without one leaves the previous results in place.
     */
    private val mACOSearchPlayerList = ArrayList<PlayerInfoObj>()

    /**
     * 初始化搜索历史，并为列表添加headerView
     */
    override fun onInitData() {
        setKeyPrefix("aco_search_history")
        val headerView = mInflater.inflate(R.layout.item_all_search_history, mRecyclerView, false) as LinearLayout
        setHistoryContainerView(headerView)
        // Added before the column header, so the history view sits above the famous-player
        // columns.
        mACOFamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, mHistoryContainerView)
        mACOFamousPlayerListAdapter!!.addHeaderView(R.layout.item_aco_friends_preview_header, acoFamousPlayerListHeader)
        mACOSearchPlayerListAdapter!!.addHeaderView(R.layout.item_aco_friends_preview_header, acoSearchPlayerListHeader)
        // The famous-player list is what shows before any search.
        mRecyclerView.adapter = mACOFamousPlayerListAdapter
    }

    /**
     * 定义recyclerView的adapter
     */
    override fun initAdapter() {
        mACOFamousPlayerListAdapter = RVHeaderFooterAdapter(object : RVCommonAdapter<PlayerInfoObj>(mContext, mACOFamousPlayerList, R.layout.item_aco_friends_preview) {
            override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: PlayerInfoObj) {
                AcoPlayerBinder.bindPlayerItem(viewHolder, data, false)
                // Hiding cell0 while keeping its space and removing cell4 mirrors the header,
                // where tv_ranking is invisible and tv_ixrilin_account is gone, so rows line up
                // under the header columns.
                viewHolder.getView<View>(R.id.cell0).visibility = View.INVISIBLE
                viewHolder.getView<View>(R.id.cell4).visibility = View.GONE
            }
        })
        // Binds the same way as the famous adapter, but over the search list, so swapping
        // mRecyclerView.adapter swaps the rows and the headers together.
        mACOSearchPlayerListAdapter = RVHeaderFooterAdapter(object : RVCommonAdapter<PlayerInfoObj>(mContext, mACOSearchPlayerList, R.layout.item_aco_friends_preview) {
            override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: PlayerInfoObj) {
                AcoPlayerBinder.bindPlayerItem(viewHolder, data, false)
                viewHolder.getView<View>(R.id.cell0).visibility = View.INVISIBLE
                viewHolder.getView<View>(R.id.cell4).visibility = View.GONE
            }
        })
    }


    override fun setAdapter() {
        // Notifying before attaching makes the famous list redraw from its current contents when
        // it is shown again.
        mACOFamousPlayerListAdapter!!.notifyDataSetChanged()
        mRecyclerView.adapter = mACOFamousPlayerListAdapter
        setListVisible(true)
    }
    /**
     * 初始化recyclerView的headerView
     */
    override fun initHeader() {
        // Inflated with mRecyclerView as parent for layout params, but not attached; the adapter
        // adds it as a header.
        acoFamousPlayerListHeader = mInflater.inflate(R.layout.item_aco_friends_preview_header, mRecyclerView, false)
        (acoFamousPlayerListHeader.findViewById<View>(R.id.tv_ranking) as TextView).visibility = View.INVISIBLE
        (acoFamousPlayerListHeader.findViewById<View>(R.id.tv_ixrilin_account) as TextView).visibility = View.GONE
        (acoFamousPlayerListHeader.findViewById<View>(R.id.tv_friends) as TextView).text = getString(R.string.famous_player)

        // A second instance of the same layout, because a View can have only one parent and each
        // adapter needs its own header.
        acoSearchPlayerListHeader = mInflater.inflate(R.layout.item_aco_friends_preview_header, mRecyclerView, false)
        (acoSearchPlayerListHeader.findViewById<View>(R.id.tv_ranking) as TextView).visibility = View.INVISIBLE
        (acoSearchPlayerListHeader.findViewById<View>(R.id.tv_ixrilin_account) as TextView).visibility = View.GONE
        (acoSearchPlayerListHeader.findViewById<View>(R.id.tv_friends) as TextView).text = getString(R.string.player)
    }

    override fun searchContent(q: String) {
        searchACOPlayer(q)
    }

    /**
     * 搜索结果返回后刷新列表，无结果时显示placeholder
     */
    private fun onSearchACOPlayerCompleted() {
        // Runs before the empty check so the search adapter matches the list even while it is not
        // attached.
        mACOSearchPlayerListAdapter!!.notifyDataSetChanged()

        // An empty list shows the empty view without swapping adapters. If a response had no
        // player_list but an earlier search left 3 players, this branch is skipped and those 3 are
        // shown.
        if (mACOSearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            mRecyclerView.adapter = mACOSearchPlayerListAdapter
            setListVisible(true)
            placeholderView.visibility = View.GONE
        }
    }

    override fun getPageType(): Int {
        return 23
    }

    override fun updatePlaceholder() {
        // An empty query shows the history view again.
        if (StringUtils.isEmpty(query)) {
            showSearchHistory()
            // Passes null, where a finished request passes its own query.
            onSearchFinished(null)
        }
    }

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_game_role_nickname)
    }

    private fun searchACOPlayer(q: String) {
        // The request runs on the io scheduler and callbacks arrive on the main thread, so the
        // list changes and notify calls happen on the UI thread.
        addDisposable(ApiClient.getApi().searchAcoPlayers(q)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<DACPlayerListObj?>?>() {
                    override fun onNext(result: Result<DACPlayerListObj?>) {
                        // Drops stale responses. If "ab" was searched and the query is now "abc",
                        // the "ab" reply is ignored. Replies are also dropped while the fragment
                        // is not active.
                        if (query != q || !isActive) {
                            return
                        }
                        super.onNext(result)
                        val obj = result.result
                        if (obj != null && obj.player_list != null) {
                            mACOSearchPlayerList.clear()
                            mACOSearchPlayerList.addAll(obj.player_list!!)
                        }
                        // Runs even when the response had no player list, so the display still
                        // updates from whatever the list holds.
                        onSearchACOPlayerCompleted()
                    }

                    override fun onComplete() {
                        if (query != q || !isActive) {
                            return
                        }
                        super.onComplete()
                        // Only onComplete and onError end the search; onNext just fills the list.
                        onSearchFinished(q)
                    }

                    override fun onError(e: Throwable) {
                        // The same guard keeps an old request's error from ending a newer search.
                        if (query != q || !isActive) {
                            return
                        }
                        super.onError(e)
                        onSearchFinished(q)
                    }
                }))
    }
}
