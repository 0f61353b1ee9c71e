package com.elneren.xiaoheihe.module.common.component.bubble

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.hbutils.utils.ActivityStackManager

/** The tips bubble a web page shows over itself (showLinkTipsPopUpView): one line a tip. */
object BubbleTipsHelper {
    @JvmStatic
    fun createTipsView(context: Context, items: List<String>?): View {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        items?.forEach { tip ->
            list.addView(TextView(context).apply {
                text = tip
                setTextColor(Color.WHITE)
            })
        }
        return list
    }

    /** Shows the tips with their top centre at (x, y) of the page's window. */
    @JvmStatic
    fun showTips(context: Context, x: Int, y: Int, tipsView: View) {
        val activity = context as? Activity ?: ActivityStackManager.getInstance().getTopActivity() ?: return
        BubbleUtils.showBubble(activity, x, y, BubbleUtils.createBubble(activity, tipsView))
    }
}
