package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.module.webview.WebActionActivity

/** Bargaining for an item on sale (sku): the page of the site for the sku. */
class TradebargainRegisterActivity : WebActionActivity() {
    companion object {
        const val PAGE_URL = "https://www.share-app.example/mall/trade/bargain/?sku_id=%s"

        @JvmStatic
        fun getIntent(context: Context, skuId: String?): Intent {
            return Intent(context, TradebargainRegisterActivity::class.java).putExtra("pageurl", String.format(PAGE_URL, skuId))
        }
    }
}
