package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.module.webview.WebActionActivity

/** The trade account's settings (Steam trade link, API key): the page of the site. */
class TradeAccountSettingActivity : WebActionActivity() {
    companion object {
        const val PAGE_URL = "https://www.share-app.example/mall/trade/account/"

        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, TradeAccountSettingActivity::class.java).putExtra("pageurl", String.format(PAGE_URL))
        }
    }
}
