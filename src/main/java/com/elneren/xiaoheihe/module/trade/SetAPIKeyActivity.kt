package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent

/** The Steam API key (mall/trade/steam_upload, key api_key); with one set, the page says so. */
class SetAPIKeyActivity : SetTradeUrlActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, hasKey: Boolean): Intent =
            Intent(context, SetAPIKeyActivity::class.java).putExtra("has_key", hasKey)
    }

    override val pageTitle: String get() = if (intent.getBooleanExtra("has_key", false)) "API Key（已设置）" else "API Key"
    override val uploadKey: String get() = "api_key"
}
