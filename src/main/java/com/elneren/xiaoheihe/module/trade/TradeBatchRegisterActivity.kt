package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.module.webview.WebActionActivity

/** Registering a batch purchase of an item (spu): the page of the site for the spu. */
class TradeBatchRegisterActivity : WebActionActivity() {
    companion object {
        const val PAGE_URL = "https://www.share-app.example/mall/trade/batch/register/?spu_id=%s"

        @JvmStatic
        fun getIntent(context: Context, spuId: String?): Intent {
            return Intent(context, TradeBatchRegisterActivity::class.java).putExtra("pageurl", String.format(PAGE_URL, spuId))
        }
    }
}
