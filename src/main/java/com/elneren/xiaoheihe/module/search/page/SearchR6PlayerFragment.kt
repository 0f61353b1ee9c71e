/*
 * A search page for players that shows a famous-player list while there is no query and swaps to a
 * list of matching players once a keyword is searched. Each list has its own header-footer adapter
 * wrapping a player adapter over an in-place list, and network callbacks refill that list before
 * calling notifyDataSetChanged. setAdapter needs initAdapter and initHeader to have run first,
 * because it uses the adapters with !! and reads the lateinit headers. Replies that arrive after
 * the fragment is inactive, or search replies for a keyword that is no longer the query, are
 * dropped.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.r6.R6SearchObj
import com.elneren.xiaoheihe.module.game.r6.adapter.R6PlayerAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchR6PlayerFragment : SinglePageSearchFragment() {
    /**
     * Both headers are separate views inflated from one layout, one per adapter, and differ only
     * in the name column label.
     */
    private lateinit var r6FamousPlayerListHeader: View
    private lateinit var r6SearchPlayerListHeader: View
    private var mR6FamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    /**
     * The adapters read these lists directly, so they are changed in place and only shown after
     * notifyDataSetChanged.
     */
    private val mR6FamousPlayerList: ArrayList<KeyDescObj> = ArrayList()
    private var mR6SearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    private val mR6SearchPlayerList: ArrayList<KeyDescObj> = ArrayList()

    /**
     * 获取入室杀知名玩家列表
     */
    private fun getR6FamousPlayerList() {
        ApiClient.getApi().getR6FamousPlayers(offset, pageLimit).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
            ResultObserver<Result<R6SearchObj>>() {
            override fun onNext(result: Result<R6SearchObj>) {
                // Returning early keeps a late reply from touching lists or views once the
                // fragment is inactive.
                if (!isActive) {
                    return
                }
                super.onNext(result)
                if (result.result != null && result.result!!.player_list != null) {
                    // Offset 0 replaces the list with the first page; any other offset appends the
                    // page after what is already there.
                    if (offset == 0) {
                        mR6FamousPlayerList.clear()
                    }
                    mR6FamousPlayerList.addAll(result.result!!.player_list)
                }
                // Runs even when result or player_list is null, so the list is redrawn unchanged.
                onGetR6FamousPlayerListCompleted()
            }

            override fun onComplete() {
                if (!isActive) {
                    return
                }
                super.onComplete()
                // Null is passed because this load comes from no search keyword.
                onSearchFinished(null)
            }

            override fun onError(e: Throwable) {
                if (!isActive) {
                    return
                }
                super.onError(e)
                onSearchFinished(null)
            }
        }).apply {
            addDisposable(this)
        }
    }

    private fun onGetR6FamousPlayerListCompleted() {
        mR6FamousPlayerListAdapter!!.notifyDataSetChanged()
    }

    private fun onSearchR6PlayerCompleted() {
        mR6SearchPlayerListAdapter!!.notifyDataSetChanged()
        // On an empty result the search adapter is not attached, so the RecyclerView keeps its
        // current adapter behind the empty view.
        if (mR6SearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            mRecyclerView.adapter = mR6SearchPlayerListAdapter
            setListVisible(true)
            placeholderView.visibility = View.GONE
        }
    }

    /**
     * 入室杀搜索成员
     */
    private fun searchR6Player(keyword: String) {
        ApiClient.getApi().searchR6(keyword).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<R6SearchObj>>() {
                override fun onNext(result: Result<R6SearchObj>) {
                    // Drops stale replies: after searching "ab" and then "abc", a late reply for
                    // "ab" fails this check and changes nothing.
                    if (keyword == query && isActive) {
                        super.onNext(result)
                        if (result.result != null) {
                            if (result.result!!.player_list != null) {
                                // The old results are cleared only when a new player_list arrives;
                                // a null list keeps the previous results, yet completion still
                                // runs.
                                mR6SearchPlayerList.clear()
                                mR6SearchPlayerList.addAll(result.result!!.player_list)
                            }
                        }
                        onSearchR6PlayerCompleted()
                    }
                }

                override fun onComplete() {
                    if (keyword == query && isActive) {
                        super.onComplete()
                        onSearchFinished(keyword)
                    }
                }

                override fun onError(e: Throwable) {
                    if (keyword == query && isActive) {
                        super.onError(e)
                        onSearchFinished(keyword)
                    }
                }
            })
            .apply {
                addDisposable(this)
            }
    }

    /**
     * Each adapter gets a different backing list, so both lists keep their contents while the
     * other is shown.
     */
    override fun initAdapter() {
        mR6FamousPlayerListAdapter =
            RVHeaderFooterAdapter(R6PlayerAdapter(mContext, mR6FamousPlayerList))
        mR6SearchPlayerListAdapter =
            RVHeaderFooterAdapter(R6PlayerAdapter(mContext, mR6SearchPlayerList))
    }

    override fun initHeader() {
        // Inflated without attaching to the RecyclerView; the adapters place them as header views
        // in setAdapter.
        r6FamousPlayerListHeader = mInflater.inflate(
            R.layout.layout_pubg_search_player_header,
            mRecyclerView, false
        )
        r6FamousPlayerListHeader.findViewById<TextView>(R.id.tv_name_desc).text =
            getString(R.string.famous_player)
        r6FamousPlayerListHeader.findViewById<TextView>(R.id.tv_rating_desc).text =
            getString(R.string.mmr)
        r6SearchPlayerListHeader = mInflater.inflate(
            R.layout.layout_pubg_search_player_header,
            mRecyclerView, false
        )
        r6SearchPlayerListHeader.findViewById<TextView>(R.id.tv_name_desc).text =
            getString(R.string.player)
        r6SearchPlayerListHeader.findViewById<TextView>(R.id.tv_rating_desc).text =
            getString(R.string.mmr)
    }

    /**
     * Switches back to the famous-player adapter with whatever contents the last fetch left.
     */
    override fun updatePlaceholder() {
        mR6FamousPlayerListAdapter!!.notifyDataSetChanged()
        mRecyclerView.adapter = mR6FamousPlayerListAdapter
        setListVisible(true)
    }

    override fun searchContent(q: String) {
        searchR6Player(q)
    }

    override fun setAdapter() {
        setKeyPrefix("r6_search_history")
        val suggest = mInflater.inflate(R.layout.item_all_search_history, mRecyclerView, false) as LinearLayout
        setHistoryContainerView(suggest)
        // Only the famous-player adapter gets the history view, so history never shows above
        // search results.
        mR6FamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, mHistoryContainerView)
        mR6FamousPlayerListAdapter!!.addHeaderView(
            R.layout.layout_pubg_search_player_header,
            r6FamousPlayerListHeader
        )
        mR6SearchPlayerListAdapter!!.addHeaderView(
            R.layout.layout_pubg_search_player_header,
            r6SearchPlayerListHeader
        )
        // The famous-player list is the first one shown; search results replace it only in
        // onSearchR6PlayerCompleted.
        mRecyclerView.adapter = mR6FamousPlayerListAdapter
    }

    /**
     * 获取搜索hint内容
     */
    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_game_role_nickname)
    }

    override fun onInitData() {
        // The famous list is fetched only when there is no query, so a page opened with a query
        // skips both the loading view and the fetch.
        if (StringUtils.isEmpty(query)) {
            showLoading()
            getR6FamousPlayerList()
        }
    }

    override fun getPageType(): Int {
        return 8
    }
}
