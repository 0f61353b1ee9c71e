/*
 * Search page for DAC players that switches one RecyclerView between two header-wrapped adapters:
 * famous players while the query is empty, search results otherwise. initHeader and initAdapter
 * must both run before onInitData, which adds the headers and installs the famous-player adapter
 * first. An empty query makes updatePlaceholder show history and load famous players page by page
 * using offset and pageLimit. A non-empty query goes from searchContent to searchDACPlayer, whose
 * results replace the search list and swap in its adapter. Both requests end in onSearchFinished,
 * with null for famous players and with the query for searches.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.PlayerInfoObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerListObj
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchDacPlayerFragment : SinglePageSearchFragment() {
    /**
     * The request observers fill these lists, and initAdapter passes them to the row adapters;
     * each change is followed by notifyDataSetChanged on the matching wrapper.
     */
    private val mDACFamousPlayerList = ArrayList<PlayerInfoObj>()
    private val mDACSearchPlayerList = ArrayList<PlayerInfoObj>()
    /**
     * Null until initAdapter runs; every use goes through !!, so a call made earlier throws.
     */
    private var mDACFamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mDACSearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    /**
     * Set in initHeader and read in onInitData, so reading them before initHeader throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dacFamousPlayerListHeader: View
    private lateinit var dacSearchPlayerListHeader: View

    override fun getPageType(): Int = 10

    override fun getSearchHint(): String = ResourceUtils.getString(R.string.advanced_search_id_hint)

    override fun initHeader() {
        // Inflating with attachToRoot false takes layout params from mRecyclerView without adding
        // the view; it is added later through addHeaderView.
        dacFamousPlayerListHeader = mInflater.inflate(R.layout.item_dac_friends_preview_header, mRecyclerView, false)
        dacFamousPlayerListHeader.findViewById<TextView>(R.id.tv_ranking).visibility = View.INVISIBLE
        dacFamousPlayerListHeader.findViewById<TextView>(R.id.tv_ixrilin_account).visibility = View.GONE
        dacFamousPlayerListHeader.findViewById<TextView>(R.id.tv_friends).text = getString(R.string.famous_player)

        // A second inflation is needed because a View can have only one parent, so each adapter
        // needs its own header instance.
        dacSearchPlayerListHeader = mInflater.inflate(R.layout.item_dac_friends_preview_header, mRecyclerView, false)
        dacSearchPlayerListHeader.findViewById<TextView>(R.id.tv_ranking).visibility = View.INVISIBLE
        dacSearchPlayerListHeader.findViewById<TextView>(R.id.tv_ixrilin_account).visibility = View.GONE
        dacSearchPlayerListHeader.findViewById<TextView>(R.id.tv_friends).text = getString(R.string.player)
    }

    override fun initAdapter() {
        mDACFamousPlayerListAdapter = RVHeaderFooterAdapter(DacFamousPlayerAdapter(mContext, mDACFamousPlayerList))
        mDACSearchPlayerListAdapter = RVHeaderFooterAdapter(DacSearchPlayerAdapter(mContext, mDACSearchPlayerList))
    }

    override fun onInitData() {
        setKeyPrefix("dac_search_history")
        val layoutSearchHistory = mInflater.inflate(R.layout.item_all_search_history, mRecyclerView, false) as LinearLayout
        setHistoryContainerView(layoutSearchHistory)

        // Only the famous-player adapter gets the history header, so history appears only in the
        // empty-query state.
        mDACFamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, mHistoryContainerView)
        mDACFamousPlayerListAdapter!!.addHeaderView(R.layout.item_dac_friends_preview_header, dacFamousPlayerListHeader)
        mDACSearchPlayerListAdapter!!.addHeaderView(R.layout.item_dac_friends_preview_header, dacSearchPlayerListHeader)
        mRecyclerView.adapter = mDACFamousPlayerListAdapter
    }

    private fun loadDACFamousPlayerList() {
        addDisposable(
            ApiClient.getApi().getDacFamousPlayers(offset, pageLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : ResultObserver<Result<DACPlayerListObj>?>() {
                        // Paged load: when offset is 0 the list is replaced, and any other offset,
                        // for example 20, appends the page after the existing rows.
                        override fun onNext(result: Result<DACPlayerListObj>) {
                            // Late responses are dropped once the fragment is inactive, so its
                            // views and lists are not touched.
                            if (!isActive) {
                                return
                            }
                            super.onNext(result)
                            val items = result.result
                            // A null result or player_list leaves the list unchanged, but the
                            // adapter is still notified below.
                            if (items != null && items.player_list != null) {
                                if (offset == 0) {
                                    mDACFamousPlayerList.clear()
                                }
                                mDACFamousPlayerList.addAll(items.player_list)
                            }
                            notifyFamousPlayerListChanged()
                        }

                        override fun onComplete() {
                            if (!isActive) {
                                return
                            }
                            super.onComplete()
                            // null is passed because this load belongs to the empty-query state
                            // and has no search term.
                            onSearchFinished(null)
                        }

                        override fun onError(e: Throwable) {
                            if (!isActive) {
                                return
                            }
                            super.onError(e)
                            onSearchFinished(null)
                        }
                    }
                )
        )
    }

    private fun notifyFamousPlayerListChanged() {
        mDACFamousPlayerListAdapter!!.notifyDataSetChanged()
    }

    override fun searchContent(content: String) {
        searchDACPlayer(content)
    }

    // With an empty query, the famous player list is shown instead of search results
    override fun updatePlaceholder() {
        if (StringUtils.isEmpty(this.query)) {
            // A non-empty query does nothing here; its results come through searchContent instead.
            showSearchHistory()
            loadDACFamousPlayerList()
        }
    }

    /**
     * There is no paging here: each response replaces the whole result list.
     */
    private fun searchDACPlayer(query: String) {
        addDisposable(
            ApiClient.getApi().searchDacPlayer(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : ResultObserver<Result<DACPlayerListObj?>?>() {
                        // Responses for a query that is no longer current are ignored
                        override fun onNext(result: Result<DACPlayerListObj?>) {
                            // For example, if the user types "ab" and then "abc", a late response
                            // for "ab" stops here because the current query is "abc".
                            if (query != this@SearchDacPlayerFragment.query || !isActive) {
                                return
                            }
                            super.onNext(result)
                            // A null result keeps the previous rows. An empty player_list clears
                            // them, and updateSearchPlayerList then shows the empty view.
                            result.result?.player_list?.let {
                                mDACSearchPlayerList.clear()
                                mDACSearchPlayerList.addAll(it)
                            }
                            updateSearchPlayerList()
                        }

                        override fun onComplete() {
                            if (query != this@SearchDacPlayerFragment.query || !isActive) {
                                return
                            }
                            super.onComplete()
                            onSearchFinished(query)
                        }

                        override fun onError(e: Throwable) {
                            if (query != this@SearchDacPlayerFragment.query || !isActive) {
                                return
                            }
                            super.onError(e)
                            onSearchFinished(query)
                        }
                    }
                )
        )
    }

    private fun updateSearchPlayerList() {
        mDACSearchPlayerListAdapter!!.notifyDataSetChanged()
        // When the list is empty the adapter is not swapped, so the famous-player adapter stays
        // attached behind the empty view.
        if (mDACSearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            // The results adapter replaces the famous-player adapter only once at least one player
            // is present.
            mRecyclerView.adapter = mDACSearchPlayerListAdapter
            setListVisible(true)
            placeholderView.visibility = View.GONE
        }
    }

    override fun setAdapter() {
        // Notifying before attaching keeps the famous list in step with rows loaded while the
        // search adapter was installed.
        mDACFamousPlayerListAdapter!!.notifyDataSetChanged()
        mRecyclerView.adapter = mDACFamousPlayerListAdapter
        setListVisible(true)
    }
}
