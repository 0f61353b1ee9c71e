package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent

/** The user's finished deals: type 0 the sales (mall/trade/orders, filter sold), 1 the purchases (filter bought). */
class TradeDealActivity : TradeListActivity() {
    companion object {
        @JvmStatic
        fun getDealIntent(context: Context, type: Int): Intent =
            tradeListIntent(context, TradeDealActivity::class.java, if (type == 0) "出售记录" else "购买记录", "orders", if (type == 0) "sold" else "bought")
    }
}
