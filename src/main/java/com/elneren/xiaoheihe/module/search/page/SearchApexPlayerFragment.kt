/*
 * A search page for Apex players that holds two lists in one RecyclerView. While the query is
 * empty it loads a paged list of famous players, with the search history and a column header above
 * it. When a query is entered, its result list replaces the famous list. Each list has its own
 * item adapter, which a header-capable wrapper wraps. The fragment switches between them by
 * reassigning mRecyclerView.adapter. Network callbacks run on the main thread and return early
 * once the fragment is no longer active.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.apex.ApexSearchObj
import com.elneren.xiaoheihe.bean.game.apex.ApexSearchPlayerObj
import com.elneren.xiaoheihe.module.game.apex.ApexPlayerSearchAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchApexPlayerFragment : SinglePageSearchFragment() {

    /**
     * Famous-list wrapper, which holds the history view and the famous column header. Both
     * wrappers are created in initAdapter and then dereferenced with !!, so initAdapter must run
     * before any load or notify call.
     */
    private var mApexFamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mApexSearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    /**
     * Inflated in initHeader and read again in onInitData, so initHeader must run first or the
     * lateinit access throws.
     */
    private lateinit var r6FamousPlayerListHeader: View
    private lateinit var r6SearchPlayerListHeader: View

    /**
     * The famous list is filled page by page from offset; the search list is replaced whole on
     * each response.
     */
    private val mApexFamousPlayerList = ArrayList<ApexSearchPlayerObj>()
    private val mApexSearchPlayerList = ArrayList<ApexSearchPlayerObj>()

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_apex_nickname)
    }

    override fun initHeader() {
        // Both headers inflate the same layout. The name and rating texts set here are overwritten
        // in onInitData, where the rating column becomes match times.
        r6FamousPlayerListHeader = mInflater.inflate(R.layout.layout_pubg_search_player_header, mRecyclerView, false)
        r6FamousPlayerListHeader.findViewById<View>(R.id.tv_name_desc).let {
            (it as TextView).text = getString(R.string.famous_player)
        }
        r6FamousPlayerListHeader.findViewById<View>(R.id.tv_rating_desc).let {
            (it as TextView).text = getString(R.string.mmr)
        }
        r6SearchPlayerListHeader = mInflater.inflate(R.layout.layout_pubg_search_player_header, mRecyclerView, false)
        r6SearchPlayerListHeader.findViewById<View>(R.id.tv_name_desc).let {
            (it as TextView).text = getString(R.string.player)
        }
        r6SearchPlayerListHeader.findViewById<View>(R.id.tv_rating_desc).let {
            (it as TextView).text = getString(R.string.mmr)
        }
    }

    override fun getPageType(): Int = 12

    override fun initAdapter() {
        // Each item adapter is given the list instance itself, so mutating the list and calling
        // notifyDataSetChanged on the wrapper updates the rows.
        val famousAdapter = ApexPlayerSearchAdapter(mContext, mApexFamousPlayerList)
        mApexFamousPlayerListAdapter = RVHeaderFooterAdapter(famousAdapter)

        val searchAdapter = ApexPlayerSearchAdapter(mContext, mApexSearchPlayerList)
        mApexSearchPlayerListAdapter = RVHeaderFooterAdapter(searchAdapter)
    }

    override fun updatePlaceholder() {
        // With no query entered, the famous player list is shown instead of search results
        if (StringUtils.isEmpty(query)) {
            showLoading()
            loadApexFamousPlayerList()
        }
    }

    private fun loadApexFamousPlayerList() {
        // Requests one page using the base class's offset and pageLimit.
        addDisposable(ApiClient.getApi().getApexFamousPlayers(offset, pageLimit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResultObserver<Result<ApexSearchObj>>() {
            override fun onNext(result: Result<ApexSearchObj>) {
                if (!isActive()) return
                super.onNext(result)
                result.result?.let {
                    // A null result or player_list leaves the list as it was, but the adapter is
                    // still notified below.
                    it.player_list?.let { player_list ->
                        if (offset == 0) {
                            mApexFamousPlayerList.clear()
                        }
                        mApexFamousPlayerList.addAll(player_list)
                    }
                }
                notifyFamousPlayerListChanged()
            }

            override fun onComplete() {
                if (!isActive()) return
                super.onComplete()
                // A null query marks this as the placeholder load rather than a search, both on
                // success and on failure.
                onSearchFinished(null)
            }

            override fun onError(e: Throwable) {
                if (!isActive()) return
                super.onError(e)
                onSearchFinished(null)
            }
        }))
    }

    override fun setAdapter() {
        // Notifies before attaching so the famous list shows current data when the view switches
        // back to it.
        mApexFamousPlayerListAdapter!!.notifyDataSetChanged()
        mRecyclerView.adapter = mApexFamousPlayerListAdapter
        setListVisible(true)
    }


    private fun notifyFamousPlayerListChanged() {
        mApexFamousPlayerListAdapter!!.notifyDataSetChanged()
    }


    override fun searchContent(q: String) {
        searchApexPlayer(q)
    }

    private fun searchApexPlayer(q: String) {
        addDisposable(ApiClient.getApi().searchApexPlayer(q).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResultObserver<Result<ApexSearchObj>>() {
            // Responses for a query that is no longer current are ignored
            override fun onNext(result: Result<ApexSearchObj>) {
                // Drops responses for a superseded query. If "ab" is sent and then "abc", a late
                // "ab" reply fails q == query and cannot overwrite the list or finish the "abc"
                // search.
                if (q == query && isActive()) {
                    super.onNext(result)
                    result.result?.let {
                        it.player_list?.let { player_list ->
                            mApexSearchPlayerList.clear()
                            mApexSearchPlayerList.addAll(player_list)
                        }
                    }
                    updateSearchPlayerList()
                }
            }

            override fun onComplete() {
                if (q == query && isActive()) {
                    super.onComplete()
                    onSearchFinished(q)
                }
            }

            override fun onError(e: Throwable) {
                if (q == query && isActive()) {
                    super.onError(e)
                    onSearchFinished(q)
                }
            }
        }))
    }

    private fun updateSearchPlayerList() {
        mApexSearchPlayerListAdapter!!.notifyDataSetChanged()
        // With no results, the empty view is shown and the adapter already attached is left in
        // place.
        if (mApexSearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            mRecyclerView.adapter = mApexSearchPlayerListAdapter
            setListVisible(true)
            // Hides the placeholder so it does not cover the results list.
            placeholderView.visibility = View.GONE
        }
    }

    override fun onInitData() {
        r6FamousPlayerListHeader.findViewById<View>(R.id.tv_name_desc).let {
            (it as TextView).text = getString(R.string.player)
        }
        r6FamousPlayerListHeader.findViewById<View>(R.id.tv_rating_desc).let {
            (it as TextView).text = getString(R.string.match_times)
        }
        r6SearchPlayerListHeader.findViewById<View>(R.id.tv_name_desc).let {
            (it as TextView).text = getString(R.string.player)
        }
        r6SearchPlayerListHeader.findViewById<View>(R.id.tv_rating_desc).let {
            (it as TextView).text = getString(R.string.match_times)
        }
        // Sets the key prefix before the history container is set up.
        setKeyPrefix("apex_search_history")
        val history = mInflater.inflate(R.layout.item_all_search_history, mRecyclerView, false) as LinearLayout
        setHistoryContainerView(history)
        // Headers show in the order added: search history first, then the famous column header.
        mApexFamousPlayerListAdapter!!.addHeaderView(R.layout.item_all_search_history, mHistoryContainerView)
        mApexFamousPlayerListAdapter!!.addHeaderView(R.layout.layout_pubg_search_player_header, r6FamousPlayerListHeader)
        mApexSearchPlayerListAdapter!!.addHeaderView(R.layout.layout_pubg_search_player_header, r6SearchPlayerListHeader)
        // Starts on the famous list. Search results are only attached once a non-empty response
        // arrives.
        mRecyclerView.adapter = mApexFamousPlayerListAdapter
    }
}
