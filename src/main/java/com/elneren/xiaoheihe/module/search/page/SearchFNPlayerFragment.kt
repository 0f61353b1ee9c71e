package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.fn.FnSearchObj
import com.elneren.xiaoheihe.module.game.fn.adapter.FnKeyDescAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows a list of well-known FN players while the query is empty and a keyword search result list
 * otherwise, by swapping the RecyclerView between two header/footer adapters that each wrap their
 * own backing list.
 */
class SearchFNPlayerFragment : SinglePageSearchFragment() {
    /**
     * Backing list of the famous-player adapter; initAdapter hands this instance to the adapter,
     * so it is only changed in place with clear and addAll, never reassigned.
     */
    private val mFnFamousPlayerList = ArrayList<KeyDescObj>()
    private val mFnSearchPlayerList = ArrayList<KeyDescObj>()
    /**
     * Null until initAdapter runs; every later use dereferences it with !!, so initAdapter has to
     * be called before onInitData, setAdapter or any network callback.
     */
    private var mFnFamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mFnSearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    /**
     * Assigned in initHeader and read again in onInitData, so initHeader must run first or the
     * lateinit access throws.
     */
    private lateinit var r6FamousPlayerListHeader: View
    private lateinit var r6SearchPlayerListHeader: View

    /**
     * 加载FN的知名选手列表
     */
    private fun getFnFamousPlayerList() {
        // offset and pageLimit come from the base class and select the page to fetch; the list
        // below is cleared only when offset is 0.
        val result = ApiClient.getApi().getFamousPlayerList(offset, pageLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<FnSearchObj?>?>() {
            override fun onNext(result: Result<FnSearchObj?>) {
                // Callbacks that arrive after the fragment is no longer active are dropped, so
                // views and adapters are not touched then.
                if (isActive) {
                    super.onNext(result)
                    if (null != result.result && null != result.result!!.player_list) {
                        // Paging rule: at offset 0 the list is replaced, and at any other offset
                        // the new players are appended, e.g. a first page of 20 followed by offset
                        // 20 gives 40 rows.
                        if (offset == 0) {
                            mFnFamousPlayerList.clear()
                        }
                        mFnFamousPlayerList.addAll(result.result!!.player_list)
                    }
                    // Runs even when the result or its player_list is null, so the adapter is
                    // refreshed with unchanged data.
                    onGetFnFamousPlayerListCompleted()
                }
            }

            override fun onComplete() {
                if (isActive) {
                    super.onComplete()
                    // A null keyword tells onSearchFinished that this was the famous-list load and
                    // not a keyword search.
                    onSearchFinished(null)
                }
            }

            override fun onError(e: Throwable) {
                if (isActive) {
                    super.onError(e)
                    onSearchFinished(null)
                }
            }
        })
        addDisposable(result)
    }

    /**
     * Holds the keyword it was created for, so each callback can compare it with the current query
     * and skip responses for an older search.
     */
    private inner class SearchFnPlayerObserver(private val searchKeyword: String) : ResultObserver<Result<FnSearchObj?>?>() {
        override fun onNext(result: Result<FnSearchObj?>) {
            // results of an outdated keyword are ignored
            if (searchKeyword == query) {
                if (isActive) {
                    super.onNext(result)
                    if (null != result.result && null != result.result!!.player_list) {
                        // Search results always replace the previous ones; there is no paging
                        // here, unlike the famous list.
                        mFnSearchPlayerList.clear()
                        mFnSearchPlayerList.addAll(result.result!!.player_list)
                    }
                    onSearchFnPlayerCompleted()
                }
            }
        }

        override fun onComplete() {
            if (searchKeyword == query) {
                if (isActive) {
                    super.onComplete()
                    onSearchFinished(searchKeyword)
                }
            }
        }

        override fun onError(e: Throwable) {
            if (searchKeyword == query) {
                if (isActive) {
                    super.onError(e)
                    onSearchFinished(searchKeyword)
                }
            }
        }

    }

    /**
     * Each keystroke-driven search opens a new subscription without disposing the previous one;
     * stale responses are filtered out only by the keyword check in SearchFnPlayerObserver.
     */
    private fun searchFnPlayer(searchKeyword: String) {
        val result = ApiClient.getApi().searchFnPlayers(searchKeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SearchFnPlayerObserver(searchKeyword))
        addDisposable(result)
    }

    private fun onGetFnFamousPlayerListCompleted() {
        mFnFamousPlayerListAdapter!!.notifyDataSetChanged()
    }

    private fun onSearchFnPlayerCompleted() {
        mFnSearchPlayerListAdapter!!.notifyDataSetChanged()
        // On an empty result the empty view is shown and the RecyclerView keeps whichever adapter
        // it had.
        if (mFnSearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            // Switches the list from the famous players to the search results; setAdapter switches
            // it back.
            mRecyclerView.adapter = mFnSearchPlayerListAdapter
            setListVisible(true)
            placeholderView.visibility = View.GONE
        }
    }

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_game_role_nickname)
    }

    override fun getPageType(): Int {
        return 9
    }

    /**
     * Overwrites the rating column label that initHeader set, so after this both headers show
     * reward_points instead of mmr.
     */
    override fun onInitData() {
        (r6FamousPlayerListHeader.findViewById<View>(R.id.tv_name_desc) as TextView).text = getString(R.string.famous_player)
        (r6FamousPlayerListHeader.findViewById<View>(R.id.tv_rating_desc) as TextView).text = getString(R.string.reward_points)
        (r6SearchPlayerListHeader.findViewById<View>(R.id.tv_name_desc) as TextView).text = getString(R.string.player)
        (r6SearchPlayerListHeader.findViewById<View>(R.id.tv_rating_desc) as TextView).text = getString(R.string.reward_points)
        // History entries saved for this page are stored under this key prefix, separate from
        // other search pages.
        setKeyPrefix("fn_search_history")
        val searchHistoryHeader = mInflater.inflate(R.layout.item_all_search_history, mRecyclerView, false) as LinearLayout
        setHistoryContainerView(searchHistoryHeader)
        // The search history header is attached only to the famous-player adapter, so history is
        // visible only while no search results are shown.
        mFnFamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, mHistoryContainerView)
        mFnFamousPlayerListAdapter!!.addHeaderView(R.layout.layout_pubg_search_player_header, r6FamousPlayerListHeader)
        mFnSearchPlayerListAdapter!!.addHeaderView(R.layout.layout_pubg_search_player_header, r6SearchPlayerListHeader)
        mRecyclerView.adapter = mFnFamousPlayerListAdapter
    }

    override fun initAdapter() {
        val adapter = FnKeyDescAdapter(mContext, mFnFamousPlayerList)
        mFnFamousPlayerListAdapter = RVHeaderFooterAdapter(adapter)
        val searchAdapter = FnKeyDescAdapter(mContext, mFnSearchPlayerList)
        mFnSearchPlayerListAdapter = RVHeaderFooterAdapter(searchAdapter)
    }

    /**
     * The headers are inflated against mRecyclerView for layout params but not attached, because
     * the adapters add them as header views.
     */
    override fun initHeader() {
        r6FamousPlayerListHeader = mInflater.inflate(R.layout.layout_pubg_search_player_header, mRecyclerView, false)
        (r6FamousPlayerListHeader.findViewById<View>(R.id.tv_name_desc) as TextView).text = getString(R.string.famous_player)
        (r6FamousPlayerListHeader.findViewById<View>(R.id.tv_rating_desc) as TextView).text = getString(R.string.mmr)
        r6SearchPlayerListHeader = mInflater.inflate(R.layout.layout_pubg_search_player_header, mRecyclerView, false)
        (r6SearchPlayerListHeader.findViewById<View>(R.id.tv_name_desc) as TextView).text = getString(R.string.player)
        (r6SearchPlayerListHeader.findViewById<View>(R.id.tv_rating_desc) as TextView).text = getString(R.string.mmr)
    }

    /**
     * Restores the famous-player list as the displayed adapter and refreshes it.
     */
    override fun setAdapter() {
        mFnFamousPlayerListAdapter!!.notifyDataSetChanged()
        mRecyclerView.adapter = mFnFamousPlayerListAdapter
        setListVisible(true)
    }

    override fun searchContent(q: String) {
        searchFnPlayer(q)
    }

    override fun updatePlaceholder() {
        // The famous list is loaded only when the query is empty; with a non-empty query nothing
        // is fetched here.
        if (StringUtils.isEmpty(query)) {
            showLoading()
            getFnFamousPlayerList()
        }
    }
}
