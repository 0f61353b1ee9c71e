package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.module.webview.WebActionActivity

/** A trade order: the page of the site for the order. */
class TradeOrderDetailActivity : WebActionActivity() {
    companion object {
        const val PAGE_URL = "https://www.share-app.example/mall/trade/order/?order_id=%s"

        @JvmStatic
        fun getIntent(context: Context, orderId: String?): Intent {
            return Intent(context, TradeOrderDetailActivity::class.java).putExtra("pageurl", String.format(PAGE_URL, orderId))
        }
    }
}
