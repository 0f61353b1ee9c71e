package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.StateObj
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** An item's page of the market (one sku, as the trade-in cartridge's detail, is a page of the site). */
const val TRADE_SKU_URL = "https://www.share-app.example/mall/trade/sku/?sku_id=%s"
const val TRADE_SPU_URL = "https://www.share-app.example/mall/trade/spu/?spu_id=%s"

fun getTradeSkuInfoIntent(context: Context, skuId: String?): Intent {
    return Intent(context, WebActionActivity::class.java).putExtra("pageurl", String.format(TRADE_SKU_URL, skuId))
}

fun getTradeSpuInfoIntent(context: Context, spuId: String?): Intent {
    return Intent(context, WebActionActivity::class.java).putExtra("pageurl", String.format(TRADE_SPU_URL, spuId))
}

/**
 * Runs onReady once the server says the user's trade account can trade (state "ok"); otherwise
 * opens the trade account settings.
 */
fun checkTradeAccountState(activity: AppCompatActivity, onReady: () -> Unit) {
    ApiClient.getApi().getTradeState()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ResultObserver<Result<StateObj>>() {
            override fun onNext(result: Result<StateObj>) {
                if (activity.isFinishing) return
                if ("ok" == result.result?.state) {
                    onReady()
                } else {
                    activity.startActivity(TradeAccountSettingActivity.getIntent(activity))
                }
            }
        })
}
