/*
 * Shows a paged list of the games bound to a user's Switch account, fetched 30 at a time.
 * installViews reads the user id and the game total from the launch intent, links pull-to-refresh
 * and load-more to resetting or advancing offset, and starts the first fetch. getSwitchGames
 * requests the page at the current offset. Its observer clears the shared list only for offset 0,
 * then appends the results and notifies the adapter, which holds that same list. The refresh and
 * load-more indicators are stopped on both completion and error.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo
import com.elneren.xiaoheihe.module.account.utils.AccountUtils
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class SwitchGameActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var userId: String? = null
    private var info: SwitchAccountInfo? = null
    private var adapter: GameListAdapter? = null
    /**
     * Start of the next page request. Refresh resets it to 0 and load-more adds 30, matching the
     * page size passed to getBindAddedGames.
     */
    private var offset = 0
    private var totalGames: String? = null
    /**
     * The adapter receives this same instance, so clear, addAll and notifyDataSetChanged update
     * the screen. Assigning a new list here would leave the adapter showing the old one.
     */
    private var list: MutableList<GameObj> = ArrayList()
    private var isMe = true
    /**
     * Refetches at the current offset without resetting it, so after a load-more it reloads that
     * later page.
     */
    override fun reloadData() {
        super.reloadData()
        showLoading()
        getSwitchGames()
    }

    // 刷新列表
    fun getSwitchGames() {
        // The request runs on the io scheduler and the callbacks run on the main thread.
        // addDisposable takes the subscription.
        addDisposable(ApiClient.getApi().getBindAddedGames(userId, offset, 30).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<SwitchAccountInfo>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        smartRefreshLayout?.finishRefresh()
                        smartRefreshLayout?.finishLoadMore()
                        showError()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        smartRefreshLayout?.finishRefresh()
                        smartRefreshLayout?.finishLoadMore()
                    }

                    override fun onNext(result: Result<SwitchAccountInfo>) {
                        // Results that arrive once the activity is no longer active are dropped.
                        if (!isActive) return
                        info = result.result
                        // The first page replaces the list and later pages append to it. For
                        // example, after one load-more the offset is 30, and the returned games go
                        // after the first 30.
                        if (offset == 0) {
                            list.clear()
                        }
                        if (info != null) {
                            if (!StringUtils.isListEmpty(info?.games)) {
                                info?.games?.let { list.addAll(it) }
                                adapter?.notifyDataSetChanged()
                                showContentView()
                                return
                            }
                        }
                        // An empty or null first page shows the empty view. An empty later page
                        // leaves the current list on screen, and offset keeps its advanced value.
                        if (offset == 0) {
                            showEmptyView()
                        }
                    }
                })
        )
    }

    override fun installViews() {
        super.installViews()
        setContentView(R.layout.layout_sample_refresh_rv)
        userId = intent.getStringExtra(EXTRA_USER_ID)
        totalGames = intent.getStringExtra(EXTRA_TOTAL_GAMES)
        recyclerView = findViewById(R.id.rv)
        smartRefreshLayout = findViewById(R.id.srl)
        // A user type of 1 selects the "my games" titles; any other value selects the "TA's games"
        // titles.
        isMe = AccountUtils.getUserType(userId) == 1
        smartRefreshLayout?.setEnableRefresh(true)

        smartRefreshLayout?.setEnableLoadMore(true)
        //刷新
        smartRefreshLayout?.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                offset = 0
                getSwitchGames()
            }
        })
        //加载
        smartRefreshLayout?.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                offset += 30
                getSwitchGames()
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = GameListAdapter(mContext, list, null, null)
        recyclerView?.adapter = adapter
        // If totalGames is "12", the title becomes "我的游戏 12款". An empty total falls back to the
        // string resource without a count.
        if (isMe) {
            if (!StringUtils.isEmpty(totalGames)) mTitleBar?.setTitle(String.format("我的游戏 %s款", totalGames))
            else mTitleBar?.setTitle(R.string.my_game_x)
        } else {
            if (!StringUtils.isEmpty(totalGames)) mTitleBar?.setTitle(String.format("TA的游戏 %s款", totalGames))
            else mTitleBar?.setTitle(R.string.his_game)
        }
        // The first fetch starts only after the adapter is attached, so its notify reaches the
        // list.
        showLoading()
        getSwitchGames() //刷新列表
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_TOTAL_GAMES = "ARG_TOTAL_GAMES"
        /**
         * Java callers can use SwitchGameActivity.getIntent. The extra keys here must match the
         * ones read in installViews.
         */
        @JvmStatic
        fun getIntent(context: Context, userId: String?, totalGames: String?): Intent {
            val intent = Intent(context, SwitchGameActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_TOTAL_GAMES, totalGames)
            return intent
        }
    }
}
