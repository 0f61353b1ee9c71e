package com.elneren.xiaoheihe.module.trade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.StateObj
import com.elneren.xiaoheihe.bean.trade.TradeTipsStateObj
import com.elneren.xiaoheihe.module.common.component.TitleBar
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** An item's page of the market (one sku): the item slide with that item alone. */
fun getTradeSkuInfoIntent(context: Context, skuId: String?): Intent =
    TradeItemSkuSlideActivity.getIntent(context, arrayListOf(skuId ?: ""), "0", null, null, 0)

fun getTradeSpuInfoIntent(context: Context, spuId: String?): Intent = TradeSpuInfoActivity.getIntent(context, spuId)

/** Asks the server off the main thread and hands a good answer to onNext on it (a failed one shows its msg). */
fun <T : Any> Observable<T>.answer(onNext: (T) -> Unit): Disposable =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ResultObserver<T>() {
            override fun onNext(t: T) = onNext(t)
        })

/**
 * Runs onReady once the server says the user's trade account can trade (state "ok"); otherwise
 * opens the trade account settings.
 */
fun checkTradeAccountState(activity: AppCompatActivity, onReady: () -> Unit) {
    ApiClient.getApi().getTradeState().answer { result: Result<StateObj> ->
        if (activity.isFinishing) return@answer
        if ("ok" == result.result?.state) {
            onReady()
        } else {
            activity.startActivity(TradeAccountSettingActivity.getIntent(activity))
        }
    }
}

/** 交易须知: the market's rules, in a dialog. */
fun showTradeInfo(context: Context) {
    AlertDialog.Builder(context).setTitle("交易须知").setMessage(R.string.trade_info).setPositiveButton("知道了", null).show()
}

/** What the auto-get does (reading the trade link, or with key also the API key, from Steam's site); 去获取 runs callback. */
fun showAutoGetInfo(context: Context, withKey: Boolean = false, callback: () -> Unit) {
    AlertDialog.Builder(context).setTitle("自动获取")
        .setMessage(if (withKey) R.string.trade_auto_get_key_info else R.string.trade_auto_get_info)
        .setPositiveButton("去获取") { _, _ -> callback() }
        .setNegativeButton("取消", null).show()
}

/** The market pages' title bar: the messages icon (TradeMsgActivity) with its dot. */
fun setupTradeTitleBar(context: Context, titleBar: TitleBar) {
    titleBar.setActionIcon(R.drawable.steam_toolbar_msg)
    titleBar.setActionIconOnClickListener { context.startActivity(Intent(context, TradeMsgActivity::class.java)) }
    refreshTradePoint(context, titleBar)
}

/** The dot on the messages icon shows while mall/trade/tips_states says there are new messages (has_msg "1"). */
fun refreshTradePoint(context: Context, titleBar: TitleBar) {
    ApiClient.getApi().getTradeTipsStates().answer { result: Result<TradeTipsStateObj> ->
        titleBar.findViewById<View>(R.id.iv_appbar_msg_point).visibility =
            if ("1" == result.result?.has_msg) View.VISIBLE else View.GONE
    }
}

/** A price (or other text) asked for in a dialog; 确定 hands the text typed to onDone. */
fun askTradeInput(context: Context, title: String, text: String?, onDone: (String) -> Unit) {
    val input = EditText(context)
    input.setText(text)
    AlertDialog.Builder(context).setTitle(title).setView(input)
        .setPositiveButton("确定") { _, _ -> onDone(input.text.toString()) }
        .setNegativeButton("取消", null).show()
}

/** Sends the trade link or API key (key "trade_url" / "api_key") to mall/trade/steam_upload; done closes the page. */
fun uploadSteamTrade(activity: Activity, key: String, data: String, steamId: String?): Disposable =
    ApiClient.getApi().uploadSteamTrade(data, key, steamId, (System.currentTimeMillis() / 1000).toString()).answer {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
