/*
 * Listens for the trade point refresh broadcast and passes the receiving context and the stored
 * title bar to refreshTradePoint.
 */
package com.elneren.xiaoheihe.module.trade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.elneren.xiaoheihe.module.common.component.TitleBar

class TradeMsgBroadcastReceiver(
    toolbar: TitleBar
) : BroadcastReceiver() {
    val mToolbar: TitleBar = toolbar

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action reaching this receiver is ignored.
        if ("com.xiaoheihe.trade.point.refresh" == intent.action) {
            refreshTradePoint(context, mToolbar)
        }
    }
}
