package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.module.webview.WebviewFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.UserUtils

/**
 * Reads the trade link or the API key from Steam's own site: mall/trade/steam_params (key: the type, 1 the trade
 * link, 2 with the API key, 3 again) names the page, shown here; once the user has signed in there, 完成 hands the
 * page to mall/trade/steam_upload (key: the type) and the page closes done. Steam's site is not rebuilt: a run stops
 * at its sign-in.
 */
class TradeAutoGetInfoActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, type: Int): Intent =
            Intent(context, TradeAutoGetInfoActivity::class.java).putExtra("type", type)

        @JvmStatic
        fun autoGetType(): Int = 1

        @JvmStatic
        fun autoGetWithKeyType(): Int = 2

        @JvmStatic
        fun secondAutoGetType(): Int = 3
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_fragment_container)
        mTitleBar.setTitle("自动获取")
        val type = intent.getIntExtra("type", autoGetType()).toString()
        addDisposable(ApiClient.getApi().getTradeSteamParams(type).answer { result ->
            val page = WebviewFragment.newInstance(result.result?.url)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, page).commit()
            mTitleBar.setAction("完成")
            mTitleBar.setActionOnClickListener {
                page.runJavascript("document.documentElement.outerHTML") { html ->
                    addDisposable(uploadSteamTrade(this, type, html, UserUtils.getSteamId()))
                }
            }
        })
    }
}
