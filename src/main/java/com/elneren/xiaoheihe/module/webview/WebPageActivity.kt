package com.elneren.xiaoheihe.module.webview

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.bean.WebProtocolObj

/** A web page a protocol opens as a page of its own (openPageWindow): the protocol's web view settings. */
class WebPageActivity : WebActionActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, webProtocolObj: WebProtocolObj): Intent =
            Intent(context, WebPageActivity::class.java).putExtra("web_protocol", webProtocolObj)
    }
}
