/*
 * Shows a paged list of Switch friends for the user id passed in by createIntent. installViews
 * sets up the refresh layout so that pull-to-refresh resets the offset to 0 and load-more advances
 * it by 30, and both then call loadFriends. loadFriends fetches 30 entries from the offset on an
 * IO thread and handles the response on the main thread, filling the shared friendList that the
 * adapter displays. A page at offset 0 replaces the list, and later pages are appended to it.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchFriendInfo
import com.elneren.xiaoheihe.module.account.utils.AccountUtils
import com.elneren.xiaoheihe.module.game.nswitch.adapter.SwitchFriendAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SwitchFriendActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var userId: String? = null
    private var switchFriendAdapter: SwitchFriendAdapter? = null
    private var offset = 0
    /**
     * This same list instance is handed to the adapter, so it is changed in place and the adapter
     * is notified; assigning a new list here would leave the adapter showing the old one.
     */
    private var friendList: MutableList<SwitchFriendInfo>? = ArrayList()
    private var is_me = true

    override fun installViews() {
        super.installViews()
        setContentView(R.layout.activity_switch_friend)
        userId = intent.getStringExtra(ARG_USER_ID)
        // a status of 1 means the user id belongs to the current account
        is_me = AccountUtils.getUserType(userId) == 1
        if (is_me) {
            mTitleBar.setTitle(R.string.my_switch_friend)
        } else {
            mTitleBar.setTitle(R.string.his_switch_friend)
        }
        recyclerView = findViewById(R.id.rv)
        smartRefreshLayout = findViewById(R.id.srl)
        smartRefreshLayout?.setEnableLoadMore(true)
        smartRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                offset = 0
                loadFriends()
            }
        })
        smartRefreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The offset moves before the request is made, and onError moves it back on
                // failure. For example, 30 becomes 60, and a failed request brings it back to 30.
                offset += 30
                loadFriends()
            }
        })

        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        switchFriendAdapter = SwitchFriendAdapter(mContext, friendList)
        recyclerView?.adapter = switchFriendAdapter
        showLoading()
        loadFriends()
    }

    fun loadFriends() {
        // The offset is captured when the request is made, so the callbacks judge the page that
        // was asked for even if a later refresh or load-more has changed offset in the meantime.
        val requestOffset = offset
        addDisposable(ApiClient.getApi().getSwitchFriends(userId, requestOffset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<SwitchAccountInfo>>() {
                    override fun onNext(result: Result<SwitchAccountInfo>) {
                        // When isActive() is false the response is dropped without touching the
                        // list or the views.
                        if (!isActive()) {
                            return
                        }
                        // A request at offset 0 is a first load or a refresh, so the old entries
                        // are cleared before the new ones are added.
                        if (requestOffset == 0) {
                            friendList?.clear()
                        }
                        if (!StringUtils.isEmpty(result.result.friends)) {
                            friendList?.addAll(result.result.friends!!)
                            switchFriendAdapter?.notifyDataSetChanged()
                            showContentView()
                        } else if (requestOffset == 0) {
                            showEmptyView()
                        }
                    }

                    override fun onError(e1: Throwable) {
                        super.onError(e1)
                        // Both indicators are finished because the failed request may have come
                        // from either a refresh or a load-more.
                        smartRefreshLayout?.finishLoadMore()
                        smartRefreshLayout?.finishRefresh()
                        if (requestOffset == 0) {
                            showError()
                        } else if (offset == requestOffset) {
                            offset -= 30
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        smartRefreshLayout?.finishLoadMore()
                        smartRefreshLayout?.finishRefresh()
                    }
                }))
    }

    companion object {
        /**
         * installViews reads the user id back under this same key.
         */
        private const val ARG_USER_ID = "user_id"
        @JvmStatic
        fun createIntent(context: Context, userId: String?): Intent {
            val intent = Intent(context, SwitchFriendActivity::class.java)
            intent.putExtra(ARG_USER_ID, userId)
            return intent
        }
    }
}
