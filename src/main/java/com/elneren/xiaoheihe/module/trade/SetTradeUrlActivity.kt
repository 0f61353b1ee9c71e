package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.utils.UserUtils

/**
 * The Steam trade link: typed (the current one to start with) and saved by 保存 (mall/trade/steam_upload, key
 * trade_url); the page closes done. SetAPIKeyActivity is the same page for the API key.
 */
open class SetTradeUrlActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, tradeUrl: String?): Intent =
            Intent(context, SetTradeUrlActivity::class.java).putExtra("text", tradeUrl)
    }

    /** The page's title, the server's key of what is saved. */
    protected open val pageTitle: String get() = "交易链接"
    protected open val uploadKey: String get() = "trade_url"

    override fun installViews() {
        setContentView(R.layout.layout_trade_item_page)
        mTitleBar.setTitle(pageTitle)
        findViewById<TextView>(R.id.tv_name).text = pageTitle
        val input = findViewById<EditText>(R.id.et_input)
        input.visibility = View.VISIBLE
        input.setText(intent.getStringExtra("text"))
        val save = findViewById<TextView>(R.id.tv_bottom_action)
        save.visibility = View.VISIBLE
        save.text = "保存"
        save.setOnClickListener { addDisposable(uploadSteamTrade(this, uploadKey, input.text.toString().trim(), UserUtils.getSteamId())) }
    }
}
