/*
 * Runs a player search page: while the query is empty it shows the search history on top of one
 * list, and once a search succeeds with results it swaps the RecyclerView to a second adapter.
 * Each adapter wraps its own backing list, so the two never share data. initHeader and initAdapter
 * must run before setAdapter, because setAdapter reads the lateinit header and force-unwraps both
 * adapters. Requests run on the io scheduler, report on the main thread, and are ignored once the
 * query has changed.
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
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchCsgoB5PlayerFragment : SinglePageSearchFragment() {
    private val mCSGOB5FamousPlayerList = ArrayList<PlayerInfoObj>()
    /**
     * Backing list for search results, replaced in full by each accepted response.
     */
    private val mCSGOB5SearchPlayerList = ArrayList<PlayerInfoObj>()

    private var mCSGOB5FamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mCSGOB5SearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    /**
     * Built in initHeader; reading it earlier throws because it is lateinit.
     */
    private lateinit var csgob5SearchPlayerListHeader: View

    override fun setAdapter() {
        setKeyPrefix("csgob5_search_history")
        val historyView = mInflater.inflate(R.layout.item_all_search_history, mRecyclerView, false) as LinearLayout
        setHistoryContainerView(historyView)
        // The history view is a header of the famous-player adapter, so history shows only while
        // that adapter is set on the RecyclerView.
        mCSGOB5FamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, mHistoryContainerView)
        mCSGOB5SearchPlayerListAdapter!!.addHeaderView(R.layout.item_search_player_header_2, csgob5SearchPlayerListHeader)
        mRecyclerView.setAdapter(mCSGOB5FamousPlayerListAdapter)
    }

    override fun initHeader() {
        // Passing the RecyclerView as parent with attachToRoot false gives correct layout params
        // without adding the view to it.
        csgob5SearchPlayerListHeader = mInflater.inflate(R.layout.item_search_player_header_2, mRecyclerView, false)
        (csgob5SearchPlayerListHeader.findViewById<View>(R.id.tv_data_0) as TextView).text = getString(R.string.elo)
        (csgob5SearchPlayerListHeader.findViewById<View>(R.id.tv_data_1) as TextView).text = getString(R.string.rating)
    }

    override fun initAdapter() {
        mCSGOB5FamousPlayerListAdapter = RVHeaderFooterAdapter(CSGOB5PlayerListAdapter(mCSGOB5FamousPlayerList))
        mCSGOB5SearchPlayerListAdapter = RVHeaderFooterAdapter(CSGOB5PlayerListAdapter(mCSGOB5SearchPlayerList))
    }

    override fun onInitData() {
        mCSGOB5FamousPlayerListAdapter!!.notifyDataSetChanged()
        // Switching back to the famous-player adapter brings the history header back after a
        // search.
        mRecyclerView.setAdapter(mCSGOB5FamousPlayerListAdapter)
        setListVisible(true)
    }

    override fun searchContent(q: String) {
        searchCSGOB5Player(q)
    }

    override fun updatePlaceholder() {
        // For an empty query, history is shown and the search is closed with a null keyword.
        if (StringUtils.isEmpty(query)) {
            showSearchHistory()
            onSearchFinished(null)
        }
    }

    override fun getPageType() = 25

    inner class CSGOB5PlayerListAdapter(dataList: List<PlayerInfoObj>) : RVCommonAdapter<PlayerInfoObj>(mContext, dataList, R.layout.item_search_player_2) {

        override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: PlayerInfoObj) {
            // The divider is hidden only for the item that is the same object as
            // dataList[itemCount - 1]; with three items, only index 2 hides it.
            val divider: View = viewHolder.getView(R.id.divider)
            val itemView = viewHolder.itemView
            viewHolder.setText(R.id.tv_name, data.nickname)
            viewHolder.setText(R.id.tv_data_0, data.value1)
            viewHolder.setText(R.id.tv_data_1, data.value2)

            // Tapping a row opens the player overview with that player's account_id and nickname.
            itemView.setOnClickListener {
                mContext.startActivity(
                    CSGOB5PlayerOverViewActivity.newIntent(
                        mContext, data.account_id, data.nickname
                    )
                )
            }

            //最后一个divider消失
            divider.setVisibility(if (data === dataList[itemCount - 1]) View.GONE else View.VISIBLE)
        }
    }

    private fun searchCSGOB5Player(q: String) {
        val call = ApiClient.getApi().searchCsgoB5Players(q)
        // The disposable goes to addDisposable so the fragment can cancel the request.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(PlayerSearchObserver(q)).run { addDisposable(this) }
    }

    /**
     * Each observer keeps the keyword it was made for and acts only if it still equals query and
     * the fragment is active. If "ab" is typed after "a", the late response for "a" is dropped.
     */
    private inner class PlayerSearchObserver(private val lastSearchKeyword: String) : ResultObserver<Result<PlayerListObj>>() {

        override fun onNext(result: Result<PlayerListObj>) {
            if (lastSearchKeyword == query && isActive()) {
                super.onNext(result)
                // If result or player_list is null, the old list stays, yet the completion step
                // below still redraws from it.
                if (result.result != null && result.result!!.player_list != null) {
                    mCSGOB5SearchPlayerList.clear()
                    mCSGOB5SearchPlayerList.addAll(result.result!!.player_list)
                }
                onSearchCSGOB5PlayerCompleted()
            }
        }

        override fun onComplete() {
            if (lastSearchKeyword == query && isActive()) {
                super.onComplete()
                // Both completion and error end the search with its own keyword.
                onSearchFinished(lastSearchKeyword)
            }
        }

        override fun onError(e: Throwable) {
            if (lastSearchKeyword == query && isActive()) {
                super.onError(e)
                onSearchFinished(lastSearchKeyword)
            }
        }
    }

    private fun onSearchCSGOB5PlayerCompleted() {
        mCSGOB5SearchPlayerListAdapter!!.notifyDataSetChanged()
        // With no results only the empty view is shown; the adapter is not switched.
        if (mCSGOB5SearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            mRecyclerView.setAdapter(mCSGOB5SearchPlayerListAdapter)
            setListVisible(true)
            getPlaceholderView().setVisibility(View.GONE)
        }
    }

    override fun getSearchHint(): String {
        // The hint text is read from string resources.
        return ResourceUtils.getString(R.string.search_game_role_nickname)
    }
}
