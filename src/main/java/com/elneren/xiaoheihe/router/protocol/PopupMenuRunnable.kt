/*
 * Builds and shows the popup menu that a web protocol asks for, as a Runnable. It first checks
 * that the activity is not finishing. It then styles the menu from the protocol's title and
 * optional bg_color values. Finally it attaches a PopupItemClickListener, which routes each chosen
 * item and reports it to the page.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.WebProtocolObj
import kotlin.jvm.internal.Ref

class PopupMenuRunnable(
    private val activity: Activity,
    private val context: Context,
    private val list: List<KeyDescObj>,
    private val booleanRef: Ref.BooleanRef,
    private val webProtocolObj: WebProtocolObj,
    private val jsCallbackProvider: IxrilinWebProtocolHandler.JsCallbackProvider,
    private val webView: WebView
) : Runnable {

    override fun run() {
        // The runnable may run after the activity has begun to close, and in that case it returns
        // without showing anything.
        if (activity.isFinishing) {
            return
        }
        // The cast needs list to be an ArrayList at runtime. booleanRef.element is read once here,
        // so later changes to the holder do not reach this menu.
        val ixriLinPopupMenu = IxriLinPopupMenu(
            context, R.style.FullScreenDialog, list as ArrayList<KeyDescObj?>,
            false, booleanRef.element, true
        )
        ixriLinPopupMenu.setShowTitle(true)
        val bgColor = webProtocolObj.valueOf("bg_color")
        ixriLinPopupMenu.setTitle(webProtocolObj.valueOf("title"))
        // Without bg_color the menu keeps its own background. A given value is converted with
        // ResourceUtils.parseColor.
        if (bgColor != null) {
            ixriLinPopupMenu.setUseBgColor(true)
            ixriLinPopupMenu.setBgColor(ResourceUtils.parseColor(bgColor))
        }
        ixriLinPopupMenu.setOnItemClickListener(PopupItemClickListener(context, jsCallbackProvider, webView))
        ixriLinPopupMenu.show()
    }
}
