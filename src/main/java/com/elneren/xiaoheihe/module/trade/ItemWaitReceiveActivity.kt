package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent

/** The items bought and not yet received (mall/trade/orders, filter wait_receive); a row opens its order. */
class ItemWaitReceiveActivity : TradeListActivity() {
    companion object launcher {
        fun newIntent(context: Context): Intent =
            tradeListIntent(context, ItemWaitReceiveActivity::class.java, "待收货", "orders", "wait_receive")
    }
}
