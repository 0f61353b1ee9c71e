package com.elneren.xiaoheihe.module.trade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ToastUtils

/**
 * A trade order (mall/trade/order_detail): its state and message, on the 订单 tab its items (a tap opens the
 * order's item), on the 报价 tab the items of its Steam trade offer (mall/trade/tradeoffer/detail). The bottom bar:
 * 刷新 asks mall/trade/check_order_state and reloads, 交易助手 opens the trade assistant, 查看订单 (on the 报价
 * tab) goes back to 订单; while the order waits for delivery (state 1) 提醒发货 (mall/trade/remind_deliver) and
 * 取消订单 (mall/trade/cancel_order), once the offer is sent (state 2) 检查报价 (mall/trade/check_order_to).
 */
class TradeOrderDetailActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, orderId: String?): Intent =
            Intent(context, TradeOrderDetailActivity::class.java).putExtra("order_id", orderId)

        @JvmStatic
        fun getMContext(activity: TradeOrderDetailActivity): Activity = activity.mContext

        @JvmStatic
        fun getOrderId(activity: TradeOrderDetailActivity): String? = activity.intent.getStringExtra("order_id")

        /** The bottom bar's main button: 提醒发货 (state 1) or 检查报价 (state 2). */
        @JvmStatic
        fun performOrderAction(activity: TradeOrderDetailActivity, orderId: String?) {
            val api = ApiClient.getApi()
            if ("1" == activity.mOrder?.state) {
                activity.addDisposable(api.remindDeliver(orderId).answer { ToastUtils.show("已提醒卖家发货") })
            } else {
                activity.addDisposable(api.checkTradeOrder(activity.mOrder?.toid).answer { activity.reloadData() })
            }
        }

        /** 取消订单. */
        @JvmStatic
        fun performSecondOrderAction(activity: TradeOrderDetailActivity, orderId: String?) {
            activity.addDisposable(ApiClient.getApi().cancelTradeOrder(orderId).answer { activity.reloadData() })
        }

        @JvmStatic
        fun selectTab(activity: TradeOrderDetailActivity, tab: Int) {
            activity.mTab = tab
            activity.refreshradeItemCard()
            activity.refreshBottomBtn()
        }

        @JvmStatic
        fun handleRefreshClick(activity: TradeOrderDetailActivity) {
            activity.addDisposable(ApiClient.getApi().checkTradeOrderState(getOrderId(activity)).answer { activity.reloadData() })
        }
    }

    private var mOrder: MallOrderDetailObj? = null
    private var mOffers: List<TradeSkuObj> = emptyList()
    private var mTab = 0

    override fun installViews() {
        setContentView(R.layout.activity_trade_order_detail)
        mTitleBar.setTitle("订单详情")
        findViewById<View>(R.id.tv_tab_order).setOnClickListener { selectTab(this, 0) }
        findViewById<View>(R.id.tv_tab_offer).setOnClickListener { selectTab(this, 1) }
        reloadData()
    }

    override fun reloadData() {
        showLoading()
        addDisposable(ApiClient.getApi().getTradeOrderDetail(getOrderId(this)).answer { result ->
            mOrder = result.result
            showContentView()
            findViewById<TextView>(R.id.tv_state).text = mOrder?.state_desc
            findViewById<TextView>(R.id.tv_message).text = mOrder?.message
            refreshradeItemCard()
            refreshBottomBtn()
            mOrder?.toid?.let { toid ->
                addDisposable(ApiClient.getApi().getTradeOfferDetail(toid, 0, 30).answer {
                    mOffers = it.result?.items.orEmpty()
                    refreshradeItemCard()
                })
            }
        })
    }

    /** The tab's rows: the order's items, or its trade offer's. */
    private fun refreshradeItemCard() {
        val card = findViewById<ViewGroup>(R.id.vg_item_card)
        card.removeAllViews()
        if (mTab == 0) {
            mOrder?.skus?.forEach { sku -> addRow(card).let { bindTradeRow(it, sku.name, sku.price?.final_price, null, sku.head_image) } }
            mOrder?.let { obj -> card.setOnClickListener(SkuItemClickListener(obj, this)) }
        } else {
            mOffers.forEach { item -> addRow(card).let { bindTradeRow(it, item.name, item.price, item.state_desc, item.img) } }
            card.setOnClickListener(null)
        }
    }

    private fun addRow(card: ViewGroup): View =
        LayoutInflater.from(this).inflate(R.layout.item_trade_sku, card, false).also { card.addView(it) }

    private fun refreshBottomBtn() {
        val state = mOrder?.state
        findViewById<View>(R.id.tv_refresh).setOnClickListener(BottomBtnRefreshListener(this))
        findViewById<View>(R.id.tv_assistant).setOnClickListener(BottomBtnAssistantListener(this))
        val action = findViewById<TextView>(R.id.tv_bottom_action)
        action.visibility = if ("1" == state || "2" == state) View.VISIBLE else View.GONE
        action.text = if ("1" == state) "提醒发货" else "检查报价"
        action.setOnClickListener(BottomBtnActionListener(this))
        val firstTab = findViewById<View>(R.id.tv_first_tab)
        firstTab.visibility = if (mTab == 1) View.VISIBLE else View.GONE
        firstTab.setOnClickListener(BottomBtnFirstTabListener(this))
        val second = findViewById<TextView>(R.id.tv_second_action)
        second.visibility = if ("1" == state) View.VISIBLE else View.GONE
        second.text = "取消订单"
        second.setOnClickListener(BottomBtnSecondActionListener(this))
    }
}
