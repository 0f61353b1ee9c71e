package com.elneren.xiaoheihe.module.trade

/** A page of TradeOrderActivity: the user's purchases (mall/trade/orders, filter buy) or sales (filter sell). */
class TradeOrderListFragment : TradeItemListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(isSell: Boolean): TradeOrderListFragment =
            TradeOrderListFragment().withList("orders", if (isSell) "sell" else "buy")
    }
}
