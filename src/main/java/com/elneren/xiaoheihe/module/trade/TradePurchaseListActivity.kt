package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent

/** The user's buy requests and their supply orders (mall/trade/purchase/supply/orders, the type as filter). */
class TradePurchaseListActivity : TradeListActivity() {
    companion object launcher {
        fun newIntent(context: Context, type: Int): Intent =
            tradeListIntent(context, TradePurchaseListActivity::class.java, "求购", "purchase", type.toString())
    }
}
