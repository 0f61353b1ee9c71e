/*
 * Shows one page-type of Steam friend requests, received (0) or sent (1), as a list that can be
 * refreshed and paged. The type comes from the ARG_TYPE argument set by newInstance. initView
 * builds the views, registers a refresh broadcast receiver and starts the first load.
 * Pull-to-refresh, load-more, the base onRefresh and the broadcast all set mOffset and then call
 * getSteamFriendRequestHistory. That method fetches 30 items off the main thread and fills mList,
 * which the adapter shares. onDestroy unregisters the receiver.
 */
package com.elneren.xiaoheihe.module.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestHistoryObj
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestObj
import com.elneren.xiaoheihe.module.account.gamedatacard.SteamFriendRequestAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SteamFriendRequestHistoryFragment :
    BaseFragment() { // request history Fragment页面,展示收到的和发出的好友请求
    private var rv: RecyclerView? = null
    private var srl: SmartRefreshLayout? = null
    /**
     * Any value other than 0 or 1 means no request is made and the adapter's setSent is never
     * called.
     */
    private var mPageType = 0 // pageType = 0: 收到的好友请求, pageType = 1: 发出的好友请求
    private var mAdapter: SteamFriendRequestAdapter? = null
    /**
     * Start index of the next page: it is reset to 0 by every refresh path and grows by 30 per
     * load-more.
     */
    private var mOffset = 0
    private var mUpdatedBroadcastReceiver: UpdatedBroadcastReceiver? = null
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private var mList: MutableList<SteamFriendRequestObj?> = arrayListOf() // 好友请求列表.

    /**
     * 加载数据
     */
    private fun getSteamFriendRequestHistory() {
        // Page size 30 here must match the 30 added to mOffset in onLoadMore, or pages would
        // overlap or skip items.
        val call = when (mPageType) {
            0 -> ApiClient.getApi().getReceivedSteamFriendInvitations(mOffset, 30)
            1 -> ApiClient.getApi().getSentSteamFriendInvitations(mOffset, 30)
            else -> null
        }
        if (call != null) {
            addDisposable(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<SteamFriendRequestHistoryObj>>() {
                    override fun onNext(result: Result<SteamFriendRequestHistoryObj>) {
                        // Results that arrive after the fragment is no longer active are dropped
                        // so views are not touched.
                        if (!isActive()) {
                            return
                        }
                        if (result.result != null) {
                            // At offset 0 the list is replaced; at offset 30, 60 and so on new
                            // items are appended after the existing ones.
                            if (mOffset == 0) {
                                mList.clear()
                            }
                            // received is checked first; sent is used only when received is
                            // reported empty, so one response fills the list from one field.
                            if (!StringUtils.isEmpty(result.result?.received)) {
                                result.result?.received?.let {
                                    mList.addAll(it)
                                }
                                mAdapter?.notifyDataSetChanged()
                                showContent()
                            } else if (!StringUtils.isEmpty(result.result?.sent)) {
                                result.result?.sent?.let {
                                    mList.addAll(it)
                                }
                                mAdapter?.notifyDataSetChanged()
                                showContent()
                            } else {
                                // An empty later page keeps the items already shown; only an empty
                                // first page shows the empty view.
                                if (mOffset == 0) {
                                    showEmptyView()
                                }
                            }
                        } else {
                            if (mOffset == 0) {
                                showEmptyView()
                            }
                        }
                    }

                    override fun onComplete() {
                        if (!isActive()) {
                            return
                        }
                        super.onComplete()
                        // Both are finished because the same callback serves pull-to-refresh and
                        // load-more.
                        srl?.finishRefresh()
                        srl?.finishLoadMore()
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive()) {
                            return
                        }
                        super.onError(e)
                        srl?.finishRefresh()
                        srl?.finishLoadMore()
                        showError()
                    }
                }))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerReceiver in initView.
        unregisterReceiver(mUpdatedBroadcastReceiver)
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)

        // recyclerView 初始化代码
        setCustomView(R.layout.layout_sample_refresh_rv)
        rv = rootView?.findViewById(R.id.rv)
        srl = rootView?.findViewById(R.id.srl)
        srl?.setBackgroundColor(mContext.resources.getColor(R.color.white))
        // view 的初始化代码
        mUpdatedBroadcastReceiver = UpdatedBroadcastReceiver()
        arguments?.let {
            // Without arguments mPageType stays 0, the received list.
            mPageType = it.getInt(ARG_TYPE)
        }
        // The action string must equal the one checked in UpdatedBroadcastReceiver.onReceive, or
        // broadcasts are ignored.
        registerReceiver(mUpdatedBroadcastReceiver, "com.elneren.xiaoheihe.BROADCAST_REFRESH_STEAM_FRIEND_REQUEST_HISTORY") // 监听数据刷新的broadcast

        rv?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SteamFriendRequestAdapter(mContext, mList)
        rv?.adapter = mAdapter

        srl?.setEnableLoadMore(true)
        srl?.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                mOffset = 0
                getSteamFriendRequestHistory()
            }
        })
        srl?.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                // For example, the first load uses offset 0 and two load-mores then request
                // offsets 30 and 60.
                mOffset += 30
                getSteamFriendRequestHistory()
            }
        })

        when (mPageType) {
            0 -> {
                mAdapter?.setSent(false) // 收到好友请求
            }
            1 -> {
                mAdapter?.setSent(true) // 发送好友请求
            }
        }

        // 加载数据
        showLoading()
        getSteamFriendRequestHistory()
    }

    override fun onRefresh() {
        super.onRefresh()
        showLoading()
        // Resetting to 0 makes onNext clear mList before adding the fresh page.
        mOffset = 0
        getSteamFriendRequestHistory()
    }

    companion object {
        const val ARG_TYPE = "type"

        @JvmStatic
        fun newInstance(pageType: Int): SteamFriendRequestHistoryFragment {
            val fragment = SteamFriendRequestHistoryFragment()
            val args = Bundle()
            args.putInt(ARG_TYPE, pageType)
            fragment.arguments = args
            return fragment
        }
    }

    inner class UpdatedBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the action registered in initView triggers a reload from offset 0.
            if ("com.elneren.xiaoheihe.BROADCAST_REFRESH_STEAM_FRIEND_REQUEST_HISTORY" == intent.action) {
                mOffset = 0
                getSteamFriendRequestHistory()
            }
        }
    }
}
