package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.module.webview.WebActionActivity

/** The item market's centre: the page of the site, opened on one of its pages (page, none: its first). */
class ItemTradeCenterActivity : WebActionActivity() {
    companion object {
        const val PAGE_URL = "https://www.share-app.example/mall/trade/center/?page=%s"

        @JvmStatic
        @JvmOverloads
        fun getIntent(context: Context, page: String? = null): Intent {
            return Intent(context, ItemTradeCenterActivity::class.java).putExtra("pageurl", pageUrl(page))
        }

        private fun pageUrl(page: String?): String = String.format(PAGE_URL, page ?: "0")
    }

    /** Shows another page of the centre. */
    fun switchPage(page: Int) {
        url = pageUrl(page.toString())
        onWebActionReady()
    }
}
