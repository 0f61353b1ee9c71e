package com.elneren.xiaoheihe.module.trade

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.trade.MallTradeHomeObj
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.UserUtils

/**
 * The trade centre's 我的 page: the user's name and trade state (mall/trade/home), the entries to the deals, orders,
 * followed items, buy requests, items to receive and bargains, the account settings and the trade rules, and the
 * user's trades: 进行中 (mall/trade/orders, filter trading; not while trade_state is 1, trading closed) or 历史
 * (filter history).
 */
class ItemTradeProfileFragment : BaseFragment() {
    companion object {
        /** The host screen, as the entries' listeners reach it. */
        @JvmStatic
        fun mContextOf(fragment: ItemTradeProfileFragment): Activity = fragment.mContext
    }

    var tradeHomeData: MallTradeHomeObj? = null
    var tradeListPageIsHistory = false
    private val mTradeList = mutableListOf<TradeSkuObj>()
    private lateinit var mTradeAdapter: TradeItemAdapter

    override fun initView(rootView: View) {
        setCustomView(R.layout.fragment_item_trade_profile)
        val name = rootView.findViewById<TextView>(R.id.tv_username)
        name.text = UserUtils.getUserName()
        name.setOnClickListener(UsernameClickListener(this))
        rootView.findViewById<View>(R.id.tv_follow_sku).setOnClickListener(FollowSkuClickListener(this))
        rootView.findViewById<View>(R.id.tv_follow_spu).setOnClickListener(FollowSpuClickListener(this))
        rootView.findViewById<View>(R.id.tv_buy_orders).setOnClickListener(BuyOrdersClickListener(this))
        rootView.findViewById<View>(R.id.tv_purchase_list).setOnClickListener(PurchaseListClickListener(this))
        rootView.findViewById<View>(R.id.tv_wait_receive).setOnClickListener(WaitReceiveClickListener(this))
        rootView.findViewById<View>(R.id.tv_bargain_history).setOnClickListener(BargainHistoryClickListener(this))
        rootView.findViewById<View>(R.id.tv_sell_orders).setOnClickListener(SellOrdersClickListener(this))
        rootView.findViewById<View>(R.id.tv_sell_deal).setOnClickListener(SellDealClickListener(this))
        rootView.findViewById<View>(R.id.tv_buy_deal).setOnClickListener(BuyDealClickListener(this))
        rootView.findViewById<View>(R.id.tv_bargain_list).setOnClickListener(BargainListClickListener(this))
        rootView.findViewById<View>(R.id.tv_tab_history).setOnClickListener(TradeTabsResetClickListener(this))
        rootView.findViewById<View>(R.id.tv_trade_state).setOnClickListener(TradeStateToggleClickListener(this))
        rootView.findViewById<View>(R.id.tv_tab_current).setOnClickListener(TradeListShowClickListener(this))
        initToolsList(rootView)
        val list = rootView.findViewById<RecyclerView>(R.id.rv_trade_list)
        list.layoutManager = LinearLayoutManager(mContext)
        mTradeAdapter = TradeItemAdapter(mContext, mTradeList, null, {}) {
            startActivity(TradeOrderDetailActivity.getIntent(mContext, it.order_id))
        }
        list.adapter = mTradeAdapter
        showLoading()
    }

    /** The tools: 账号设置 and 交易须知. */
    private fun initToolsList(rootView: View) {
        rootView.findViewById<View>(R.id.tv_account_setting).setOnClickListener(AccountSettingClickListener(this))
        rootView.findViewById<View>(R.id.tv_trade_info).setOnClickListener(TradeInfoClickListener(this))
    }

    override fun initData() {
        addDisposable(ApiClient.getApi().getTradeHome().answer { result ->
            if (!isActive) return@answer
            showContent()
            tradeHomeData = result.result
            customView.findViewById<TextView>(R.id.tv_trade_state).text = tradeHomeData?.state_desc
            if (tradeListPageIsHistory) loadHistoryList(true) else if (tradeHomeData?.trade_state != 1) loadTradeList(1, true)
        })
    }

    /** The trades in progress, 30 a page from page 1; refresh replaces the rows shown. */
    fun loadTradeList(page: Int, refresh: Boolean) {
        loadTrades("trading", (page - 1) * 30, refresh)
    }

    /** The finished trades; refresh starts again from the first. */
    fun loadHistoryList(refresh: Boolean) {
        loadTrades("history", if (refresh) 0 else mTradeList.size, refresh)
    }

    private fun loadTrades(filter: String, offset: Int, refresh: Boolean) {
        addDisposable(ApiClient.getApi().getTradeOrders(filter, null, offset, 30).answer { result ->
            if (!isActive) return@answer
            if (refresh) mTradeList.clear()
            result.result?.items?.let { mTradeList.addAll(it) }
            mTradeAdapter.notifyDataSetChanged()
        })
    }
}
