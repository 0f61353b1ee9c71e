package com.elneren.xiaoheihe.module.search.page

import android.os.Bundle
import android.view.View
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.GameListObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.SimpleDownloadController
import com.elneren.xiaoheihe.module.search.SearchArgs
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The games page of the search (page type 1, the games tab of SearchTotalTabFragment): the games
 * of game/search/ as game rows, pull up for more.
 */
class SellerCardBinder : SinglePageSearchFragment() {
    private val games = ArrayList<GameObj>()
    private var adapter: GameListSearchAdapter? = null

    override fun initAdapter() {
        adapter = GameListSearchAdapter(mContext, games, SimpleDownloadController())
    }

    override fun initHeader() {
    }

    override fun setAdapter() {
        getRecyclerView().adapter = adapter
    }

    override fun searchContent(query: String) {
        addDisposable(ApiClient.getApi().searchGames(query, null, getOffset(), getPageLimit())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<GameListObj>>() {
                override fun onNext(result: Result<GameListObj>) {
                    if (query != getQuery() || !isActive()) return
                    if (getOffset() == 0) games.clear()
                    result.result?.games?.let { games.addAll(it) }
                    adapter!!.notifyDataSetChanged()
                    if (games.isEmpty()) showEmptyView() else {
                        setListVisible(true)
                        getPlaceholderView().visibility = View.GONE
                    }
                }

                override fun onComplete() {
                    if (query == getQuery() && isActive()) onSearchFinished(query)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (query == getQuery() && isActive()) onSearchFinished(query)
                }
            }))
    }

    override fun getPageType(): Int = 1

    companion object {
        /** The games page with playerArgs(pickOnly). */
        fun newInstance(pickOnly: Boolean): SellerCardBinder = SearchArgs.newFragment(playerArgs(pickOnly)) as SellerCardBinder

        /** The arguments of the games page; pickOnly: a game is picked rather than opened. */
        @JvmStatic
        fun playerArgs(pickOnly: Boolean): Bundle {
            val args = Bundle()
            args.putInt(SearchArgs.pageTypeKey(), 1)
            args.putBoolean(SearchArgs.pickOnlyKey(), pickOnly)
            return args
        }
    }
}
