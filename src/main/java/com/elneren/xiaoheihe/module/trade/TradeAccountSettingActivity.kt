package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.trade.TradeSteamSettingObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ToastUtils

/**
 * The trade account's settings (mall/trade/steam_settings): the trade state (刷新交易状态 asks
 * mall/trade/update_trade_state, unless trade_state is 1), the Steam trade link and the API key (each row opens its
 * page), the auto-get of both from Steam's site, and the help page. A page that comes back done reloads them.
 */
class TradeAccountSettingActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, TradeAccountSettingActivity::class.java)

        @JvmStatic
        fun autoGetRequestCode(): Int = 1

        @JvmStatic
        fun autoGetWithKeyRequestCode(): Int = 2

        @JvmStatic
        fun secondAutoGetRequestCode(): Int = 3

        @JvmStatic
        fun setApiKeyRequestCode(): Int = 4

        @JvmStatic
        fun setTradeUrlRequestCode(): Int = 5
    }

    var rawTradeSteamSettingObj: TradeSteamSettingObj? = null

    override fun installViews() {
        setContentView(R.layout.activity_trade_account_setting)
        mTitleBar.setTitle("交易账号设置")
        mTitleBar.setActionIcon(R.drawable.ic_appbar_faq)
        mTitleBar.setActionIconOnClickListener(HelpClickListener(this))
        initView()
        reloadData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_auto_get).setOnClickListener(AutoGetClickListener(this))
        findViewById<TextView>(R.id.tv_auto_get_key).setOnClickListener(AutoGetWithKeyClickListener(this))
        findViewById<TextView>(R.id.tv_auto_get_second).setOnClickListener(SecondAutoGetClickListener(this))
        findViewById<TextView>(R.id.tv_trade_url).setOnClickListener(SetTradeUrlClickListener(this))
        findViewById<TextView>(R.id.tv_api_key).setOnClickListener(SetApiKeyClickListener(this))
    }

    override fun reloadData() {
        showLoading()
        addDisposable(ApiClient.getApi().getTradeSteamSettings().answer { result ->
            rawTradeSteamSettingObj = result.result
            showContentView()
            refreshSteamInfo()
        })
    }

    /** Shows the settings; 刷新交易状态 asks the server to check the trade state again. */
    private fun refreshSteamInfo() {
        val setting = rawTradeSteamSettingObj
        findViewById<TextView>(R.id.tv_trade_state).text = setting?.state_desc
        findViewById<TextView>(R.id.tv_trade_url).text = "交易链接：" + (setting?.trade_url ?: "未设置")
        findViewById<TextView>(R.id.tv_api_key).text = "API Key：" + if (setting?.has_api_key == 1) "已设置" else "未设置"
        findViewById<TextView>(R.id.tv_refresh_state).setOnClickListener(RefreshTradeStateClickListener(this))
    }

    /** Asks mall/trade/update_trade_state to bring the trade state to state (its desc is shown), then reloads the settings. */
    fun refreshTradeState(state: Int) {
        addDisposable(ApiClient.getApi().getUpdateTradeState().answer { result ->
            result.result?.desc?.let { ToastUtils.show(it) }
            reloadData()
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) reloadData()
    }
}
