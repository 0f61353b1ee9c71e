/*
 * Provides the Eclipse player search page on SinglePageSearchFragment: an idle list under the
 * search history and a results list under a player header, each backed by its own ArrayList and
 * header-wrapped adapter. Switching views means pointing recyclerView.adapter at one wrapper or
 * the other. searchContent starts an API call on the io scheduler, observed on the main thread.
 * Its callbacks act only while the keyword equals query and the page is active; they then refill
 * the results and call onSearchFinished. onInitData relies on initAdapter and initHeader having
 * run first, because it uses both adapters with !! and the lateinit header.
 */
package com.elneren.xiaoheihe.module.search.page

import android.view.View
import android.widget.LinearLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.PlayerInfoObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.PlayerListObj
import com.elneren.xiaoheihe.module.game.eclipse.EclipsePlayerListAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 日食搜索玩家
 */
class SearchEclipsePlayerFragment : SinglePageSearchFragment() {
    private val mEclipseFamousPlayerList: ArrayList<PlayerInfoObj> = ArrayList()
    /**
     * Latest search results; replaced as a whole only when a response has a non-null player_list,
     * otherwise left as they were.
     */
    private val mEclipseSearchPlayerList: ArrayList<PlayerInfoObj> = ArrayList()
    private var mEclipseFamousPlayerListAdapter: RVHeaderFooterAdapter? = null
    private var mEclipseSearchPlayerListAdapter: RVHeaderFooterAdapter? = null
    private lateinit var eclipseSearchPlayerListHeader: View

    override fun getPageType(): Int {
        return 21
    }

    override fun updatePlaceholder() {
        // Without a keyword, results are cleared and query becomes null, so late responses
        // are ignored.
        if (StringUtils.isEmpty(query)) {
            showSearchHistory()
            onSearchFinished(null)
        }
    }


    override fun searchContent(q: String) {
        searchEclipsePlayer(q)
    }

    override fun setAdapter() {
        // Refreshing the idle adapter before reattaching it keeps it in step with its list when
        // the view returns from results.
        mEclipseFamousPlayerListAdapter!!.notifyDataSetChanged()
        recyclerView.adapter = mEclipseFamousPlayerListAdapter
        setListVisible(true)
    }

    override fun onInitData() {
        setKeyPrefix("eclipse_search_history")
        setHistoryContainerView(mInflater.inflate(R.layout.item_all_search_history,
                recyclerView,
                false) as LinearLayout)
        // The history container heads the idle list and the player header heads the results, so
        // swapping adapters swaps the header too.
        mEclipseFamousPlayerListAdapter!!.addHeaderView(
            R.layout.item_all_search_history,
            mHistoryContainerView
        )
        mEclipseSearchPlayerListAdapter!!.addHeaderView(
            R.layout.item_eclipse_player_header,
            eclipseSearchPlayerListHeader
        )
        recyclerView.adapter = mEclipseFamousPlayerListAdapter
    }

    override fun initAdapter() {
        // Two separate wrappers over two lists let the page switch between idle and result views
        // without copying data between lists.
        var adapter = EclipsePlayerListAdapter(mContext, mEclipseFamousPlayerList)
        mEclipseFamousPlayerListAdapter = RVHeaderFooterAdapter(adapter)
        adapter = EclipsePlayerListAdapter(mContext, mEclipseSearchPlayerList)
        mEclipseSearchPlayerListAdapter = RVHeaderFooterAdapter(adapter)
    }

    override fun initHeader() {
        // Inflated against recyclerView without attaching; no cell text is set, so it shows
        // exactly what its layout defines.
        eclipseSearchPlayerListHeader =mInflater.inflate(R.layout.item_eclipse_player_header, recyclerView, false)
    }

    private fun onSearchEclipsePlayerCompleted() {
        // With an empty result list the empty view is shown and the current adapter is not
        // replaced; otherwise the results adapter is attached and the placeholder hidden.
        mEclipseSearchPlayerListAdapter!!.notifyDataSetChanged()
        if (mEclipseSearchPlayerList.isEmpty()) {
            showEmptyView()
        } else {
            recyclerView.adapter = mEclipseSearchPlayerListAdapter
            setListVisible(true)
            placeholderView.visibility = View.GONE
        }
    }

    private fun searchEclipsePlayer(keyword: String) {
        addDisposable(ApiClient.getApi().searchEclipsePlayers(keyword).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeWith(object : ResultObserver<Result<PlayerListObj?>?>() {
            override fun onNext(result: Result<PlayerListObj?>) {
                // 只处理当前关键词的搜索结果
                if (keyword != query) {
                    return
                }
                // Checked before super.onNext so a response for a page that is no longer active
                // changes nothing.
                if (!isActive) {
                    return
                }
                super.onNext(result)
                // A missing result or player_list keeps the old results, but
                // onSearchEclipsePlayerCompleted still runs with them.
                if (result.result != null) {
                    if (null != result.result!!.player_list) {
                        mEclipseSearchPlayerList.clear()
                        mEclipseSearchPlayerList.addAll(result.result!!.player_list)
                    }
                }
                onSearchEclipsePlayerCompleted()
            }

            override fun onComplete() {
                // A call for an older keyword, such as "ab" completing after the query became
                // "abc", returns here and cannot end the newer search.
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
                // Errors finish the search the same way as completion, after the base observer has
                // handled the throwable.
                onSearchFinished(keyword)
            }
        }))
    }

    override fun getSearchHint(): String =
        ResourceUtils.getString(R.string.search_game_role_nickname)
}
