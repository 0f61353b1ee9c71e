package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent

/** The items the user follows: type 0 the skus (mall/trade/follows, filter sku), 1 the spus (filter spu). */
class TradeFavourActivity : TradeListActivity() {
    companion object launcher {
        fun newIntent(context: Context, type: Int): Intent =
            tradeListIntent(context, TradeFavourActivity::class.java, if (type == 0) "关注的饰品" else "关注的商品", "follows", if (type == 0) "sku" else "spu")
    }
}
