/*
 * Opens an in-app web page showing a battery FAQ when a view is clicked, passing the page address
 * and a localized title to the web activity as intent extras.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.utils.IntentUtils

class BatteryFaqClickListener(private val postVideoUI: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        // Returns without opening anything when the UI's context is null.
        val ctx = postVideoUI.context ?: return
        val intent = Intent(ctx, WebActionActivity::class.java)
        intent.putExtra("pageurl", "https://api.videoapp.example/bbs/app/feedback/faq/detail/page?seq_id=84")
        intent.putExtra("title", IntentUtils.getString(R.string.ixrilin_battery_faq))
        ctx.startActivity(intent)
    }
}
