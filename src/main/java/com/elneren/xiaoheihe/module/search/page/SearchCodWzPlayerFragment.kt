/*
 * Searches players by keyword and shows them in one RecyclerView that switches between two
 * header-wrapped adapters. One adapter wraps the famous-player list and carries the search-history
 * header; the other wraps the search results and carries a header with KD and SPM column labels.
 * initAdapter and initHeader have to run before onInitData and setAdapter, which use the adapters
 * through !! and attach the lateinit header. A search request runs on the io scheduler, and its
 * results are handled on the main thread. The handler refills the result list and then either
 * swaps in the result adapter or shows the empty view.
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
import com.elneren.xiaoheihe.bean.game.PlayerListObj
import com.elneren.xiaoheihe.module.game.codwz.CODWZPlayerOverViewActivity
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchCodWzPlayerFragment : SinglePageSearchFragment() {
    /**
     * Backs the adapter shown while no search results are on screen, together with the history
     * header.
     */
    private val mCODWZFamousPlayerList = ArrayList<PlayerInfoObj>()
    private val mCODWZSearchPlayerList = ArrayList<PlayerInfoObj>()
    /**
     * Holds the column labels for the result list. It is lateinit, so reading it before initHeader
     * throws.
     */
    private lateinit var codwzSearchPlayerListHeader: View
    private var mCODWZFamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mCODWZSearchPlayerListAdapter: RVHeaderFooterAdapter? = null

    override fun initAdapter() {
        val famousPlayerListAdapter = CODWZPlayerListAdapter(mCODWZFamousPlayerList)
        mCODWZFamousPlayerListAdapter = RVHeaderFooterAdapter(famousPlayerListAdapter)
        val searchPlayerListAdapter = CODWZPlayerListAdapter(mCODWZSearchPlayerList)
        mCODWZSearchPlayerListAdapter = RVHeaderFooterAdapter(searchPlayerListAdapter)
    }

    override fun initHeader() {
        // The header is inflated against the RecyclerView without attaching it, so the result
        // adapter decides where it goes.
        codwzSearchPlayerListHeader = mInflater.inflate(R.layout.item_search_player_header_2, mRecyclerView, false)
        (codwzSearchPlayerListHeader.findViewById<View>(R.id.tv_data_0) as TextView).text = getString(R.string.kd_short)
        (codwzSearchPlayerListHeader.findViewById<View>(R.id.tv_data_1) as TextView).text = getString(R.string.spm)
    }

    override fun setAdapter() {
        // Refreshes the famous list before making it the RecyclerView's adapter, so it shows its
        // current contents.
        mCODWZFamousPlayerListAdapter!!.notifyDataSetChanged()
        mRecyclerView.adapter = mCODWZFamousPlayerListAdapter
        setListVisible(true)
    }

    override fun onInitData() {
        setKeyPrefix("codwz_search_history")
        val llSearchHistory = mInflater.inflate(R.layout.item_all_search_history, mRecyclerView, false) as LinearLayout
        setHistoryContainerView(llSearchHistory)
        // The history container becomes a header of the famous list, so history and famous players
        // scroll together.
        mCODWZFamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, mHistoryContainerView)
        mCODWZSearchPlayerListAdapter!!.addHeaderView(R.layout.item_search_player_header_2, codwzSearchPlayerListHeader)
        mRecyclerView.adapter = mCODWZFamousPlayerListAdapter
    }

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_game_role_nickname)
    }

    override fun updatePlaceholder() {
        // Only an empty query brings history back. Passing null to onSearchFinished closes the
        // search without naming a keyword.
        if (StringUtils.isEmpty(query)) {
            showSearchHistory()
            onSearchFinished(null)
        }
    }

    override fun searchContent(q: String) {
        searchCODWZPlayer(q)
    }

    override fun getPageType(): Int {
        return 22
    }

    private fun onSearchCODWZPlayerCompleted() {
        mCODWZSearchPlayerListAdapter!!.notifyDataSetChanged()
        // With no results, the empty view is shown and whichever adapter is current stays
        // attached.
        if (mCODWZSearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            mRecyclerView.adapter = mCODWZSearchPlayerListAdapter
            setListVisible(true)
            getPlaceholderView().visibility = View.GONE
        }
    }

    private fun searchCODWZPlayer(keyword: String) {
        addDisposable(ApiClient.getApi().searchCodPlayers(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(PlayerListObserver(keyword)))
    }

    // Responses for a keyword that is no longer the current one are ignored
    internal inner class PlayerListObserver(private val keyword: String) : ResultObserver<Result<PlayerListObj>>() {

        override fun onNext(playerListObjResult: Result<PlayerListObj>) {
            // For example, a reply for "ab" that arrives after the query changed to "abc" is
            // dropped here. A reply that arrives while the page is inactive is also dropped.
            if (keyword != query || !isActive) return
            super.onNext(playerListObjResult)
            // If the reply has no result or no player_list, the previous results are kept. The
            // completion step below still runs and shows them again.
            if (playerListObjResult.result != null && playerListObjResult.result!!.player_list != null) {
                mCODWZSearchPlayerList.clear()
                mCODWZSearchPlayerList.addAll(playerListObjResult.result!!.player_list)
            }
            onSearchCODWZPlayerCompleted()
        }

        override fun onComplete() {
            if (keyword != query || !isActive) return
            super.onComplete()
            onSearchFinished(keyword)
        }

        override fun onError(e: Throwable) {
            if (keyword != query || !isActive) return
            super.onError(e)
            // An error ends the search for this keyword just as onComplete does.
            onSearchFinished(keyword)
        }
    }

    inner class CODWZPlayerListAdapter(list: List<PlayerInfoObj>?) : RVCommonAdapter<PlayerInfoObj>(mContext, list, R.layout.item_search_player_2) {

        override fun onBindViewHolder(holder: RVCommonAdapter.RVCommonViewHolder, item: PlayerInfoObj) {
            val divider = holder.getView<View>(R.id.divider)
            val convertView = holder.getConvertView()
            holder.setText(R.id.tv_name, item.nickname)
            holder.setText(R.id.tv_data_0, item.value1)
            holder.setText(R.id.tv_data_1, item.value2)
            convertView.setOnClickListener {
                // The tap handler captures this item, so each row opens the overview for its own
                // account_id and nickname.
                mContext.startActivity(CODWZPlayerOverViewActivity.newIntent(mContext, item.account_id, item.nickname))
            }
            // The last item has no divider below it
            divider.visibility = if (item === mDataList[itemCount - 1]) View.GONE else View.VISIBLE
        }
    }
}
