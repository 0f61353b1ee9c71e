package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent

/**
 * Bargains (mall/trade/bargain/order/history): the seller's (is_seller 1, 收到的还价; a row shows the bargain order)
 * or the buyer's (is_seller 0, 我的还价; a row opens the item's bargain page).
 */
class TradeBargainListActivity : TradeListActivity() {
    companion object launcher {
        @JvmStatic
        @JvmOverloads
        fun getBargainListIntent(context: Context, page: Int = 0, isSeller: Boolean = false): Intent =
            tradeListIntent(context, TradeBargainListActivity::class.java, if (isSeller) "收到的还价" else "我的还价", "bargains", if (isSeller) "1" else "0")

        fun newIntent(context: Context): Intent = getBargainListIntent(context)
    }
}
