package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ToastUtils
import com.google.gson.Gson

/**
 * The trade centre's 库存 page: the user's Steam items (mall/trade/steam_inventory). 上架 asks the price (the item's
 * own price to start with) and puts the item on sale (mall/trade/sell/put_on, data [{"assetid": …, "price": …}]).
 * With no items, a tap on the empty view goes to the centre's 我的 page, where the trade account is set up.
 */
class ItemInventoryFragment : TradeItemListFragment() {
    init {
        withList("inventory", null)
    }

    override fun emptyClickListener(): View.OnClickListener = EmptyViewClickListener(this)

    override fun actionText(): String = "上架"

    override fun onAction(item: TradeSkuObj) {
        askTradeInput(mContext, "上架价格", item.price) { price ->
            val data = Gson().toJson(listOf(mapOf("assetid" to item.assetid, "price" to price)))
            addDisposable(ApiClient.getApi().tradeSellPutOn(data).answer {
                ToastUtils.show("已上架")
                reload()
            })
        }
    }
}
