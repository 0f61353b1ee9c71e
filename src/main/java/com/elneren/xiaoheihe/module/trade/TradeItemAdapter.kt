package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.utils.ImageLoader

/**
 * Rows of the market's lists (item_trade_sku): picture, name, price and state; a tap opens the row (onOpen), its
 * button (action, none when null) runs onAction.
 */
class TradeItemAdapter(
    context: Context,
    list: List<TradeSkuObj>,
    private val action: String?,
    private val onAction: (TradeSkuObj) -> Unit,
    private val onOpen: (TradeSkuObj) -> Unit,
) : RVCommonAdapter<TradeSkuObj>(context, list, R.layout.item_trade_sku) {

    override fun onBindViewHolder(viewHolder: RVCommonViewHolder, data: TradeSkuObj) {
        bindTradeRow(viewHolder.itemView, data.name, data.price, data.state_desc, data.img)
        val actionView = viewHolder.getView<TextView>(R.id.tv_action)
        actionView.visibility = if (action == null) View.GONE else View.VISIBLE
        actionView.text = action
        actionView.setOnClickListener { onAction(data) }
        viewHolder.itemView.setOnClickListener { onOpen(data) }
    }
}

/** Fills a row or a page's header (item_trade_sku's views): the price as ¥price, nothing shown for what is missing. */
fun bindTradeRow(row: View, name: String?, price: String?, state: String?, img: String?) {
    row.findViewById<TextView>(R.id.tv_name).text = name
    row.findViewById<TextView>(R.id.tv_price).text = if (price == null) null else "¥$price"
    row.findViewById<TextView>(R.id.tv_state).text = state
    ImageLoader.loadImage(img, row.findViewById<ImageView>(R.id.iv_img))
}
