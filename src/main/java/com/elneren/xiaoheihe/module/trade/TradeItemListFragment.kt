package com.elneren.xiaoheihe.module.trade

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A list of the market, 30 rows a page (pull down reloads, the end loads more), by kind (filter as its argument):
 * market (mall/trade/list, filter the page), on_sale and wait_deliver (mall/trade/sell/...), inventory
 * (mall/trade/steam_inventory), follows (mall/trade/follows, filter sku or spu), orders (mall/trade/orders),
 * bargains (mall/trade/bargain/order/history, filter is_seller), assistant (mall/trade/sell/trade_assistant) and
 * purchase (mall/trade/purchase/supply/orders). A row opens its bargain, order, sku or spu; an item on sale has 下架.
 */
open class TradeItemListFragment : BaseFragment() {
    companion object {
        const val ARG_KIND = "kind"
        const val ARG_FILTER = "filter"

        @JvmStatic
        fun newInstance(kind: String, filter: String? = null): TradeItemListFragment =
            TradeItemListFragment().withList(kind, filter)
    }

    private val mList = mutableListOf<TradeSkuObj>()
    private lateinit var mAdapter: TradeItemAdapter
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var mOffset = 0
    private val kind: String? get() = arguments?.getString(ARG_KIND)
    private val filter: String? get() = arguments?.getString(ARG_FILTER)

    override fun initView(rootView: View) {
        setCustomView(R.layout.layout_sample_refresh_rv)
        mRefreshLayout = rootView.findViewById(R.id.srl)!!
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv)!!
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = TradeItemAdapter(mContext, mList, actionText(), ::onAction, ::open)
        recyclerView.adapter = mAdapter
        mRefreshLayout.setOnRefreshListener { reload() }
        mRefreshLayout.setOnLoadMoreListener {
            mOffset = mList.size
            loadList()
        }
        showLoading()
        loadList()
    }

    override fun onRefresh() {
        showLoading()
        reload()
    }

    fun reload() {
        mOffset = 0
        loadList()
    }

    /** What a tap on the empty list does (none by default). */
    protected open fun emptyClickListener(): View.OnClickListener? = null

    /** The rows' button: 下架 for the items on sale. */
    protected open fun actionText(): String? = if ("on_sale" == kind) "下架" else null

    /** 下架: takes the item off sale (mall/trade/sell/pull_off, data [{"sku_id": …}]), then reloads. */
    protected open fun onAction(item: TradeSkuObj) {
        addDisposable(ApiClient.getApi().pullOffTradeSell(Gson().toJson(listOf(mapOf("sku_id" to item.sku_id)))).answer { reload() })
    }

    private fun open(item: TradeSkuObj) {
        when {
            "bargains" == kind && "1" == filter -> item.order_id?.let {
                BargainOrderDetailFragment.newInstance(it).show((mContext as FragmentActivity).supportFragmentManager, "tag_order_fragment")
            }
            "bargains" == kind -> startActivity(TradebargainRegisterActivity.getIntent(mContext, item.sku_id))
            item.order_id != null -> startActivity(TradeOrderDetailActivity.getIntent(mContext, item.order_id))
            item.sku_id == null -> startActivity(getTradeSpuInfoIntent(mContext, item.spu_id))
            else -> startActivity(getTradeSkuInfoIntent(mContext, item.sku_id))
        }
    }

    private fun request(): Observable<List<TradeSkuObj>> {
        val api = ApiClient.getApi()
        return when (kind) {
            "market" -> api.getTradeList(filter, null, emptyMap(), null, null, null, null, mOffset, 30).map { it.result?.items.orEmpty() }
            "on_sale" -> api.getTradeOnSale(emptyMap(), mOffset, 30).map { it.result?.items.orEmpty() }
            "wait_deliver" -> api.getTradeWaitDeliver(null, mOffset, 30).map { it.result?.items.orEmpty() }
            "inventory" -> api.getSteamInventory(emptyMap(), mOffset, 30).map { it.result?.items.orEmpty() }
            "follows" -> if (mOffset > 0) Observable.just(emptyList<TradeSkuObj>()) else api.getTradeFollows(filter, null).map { it.result?.items.orEmpty() }
            "bargains" -> api.getTradeBargainHistory(null, filter, null, mOffset, 30).map { it.result?.items.orEmpty() }
            "assistant" -> if (mOffset > 0) Observable.just(emptyList<TradeSkuObj>()) else api.getTradeAssistant().map { it.result?.items.orEmpty() }
            "purchase" -> api.getPurchaseSupplyOrders(filter, null, mOffset, 30).map { it.result?.items.orEmpty() }
            else -> api.getTradeOrders(filter, null, mOffset, 30).map { it.result?.items.orEmpty() }
        }
    }

    private fun loadList() {
        addDisposable(
            request().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<List<TradeSkuObj>>() {
                    override fun onNext(items: List<TradeSkuObj>) {
                        if (!isActive) return
                        if (mOffset == 0) mList.clear()
                        mList.addAll(items)
                        if (mList.isEmpty()) {
                            showEmptyView()
                            emptyView.setOnClickListener(emptyClickListener())
                        } else {
                            showContent()
                        }
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onComplete() {
                        if (!isActive) return
                        mRefreshLayout.finishRefresh(0)
                        mRefreshLayout.finishLoadMore(0)
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive) return
                        super.onError(e)
                        showError()
                        mRefreshLayout.finishRefresh(0)
                        mRefreshLayout.finishLoadMore(0)
                    }
                })
        )
    }
}

/** Sets the list that the fragment shows (its kind and filter). */
fun <F : TradeItemListFragment> F.withList(kind: String, filter: String?): F = apply {
    arguments = Bundle().apply {
        putString(TradeItemListFragment.ARG_KIND, kind)
        putString(TradeItemListFragment.ARG_FILTER, filter)
    }
}
