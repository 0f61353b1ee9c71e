package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent

/** The trade assistant: the trades waiting for the user on Steam (mall/trade/sell/trade_assistant); a row opens its order. */
class TradeAssistantActivity : TradeListActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = tradeListIntent(context, TradeAssistantActivity::class.java, "交易助手", "assistant", null)
    }
}
