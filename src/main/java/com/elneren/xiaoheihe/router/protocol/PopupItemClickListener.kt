/*
 * Handles a tap on a popup menu item. If the item has a protocol, it opens that protocol first. It
 * then reports the choice through CallbackDispatcher, passing both a message-parameter builder and
 * a JavaScript callback for the same item.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.accelworld.CallbackDispatcher
import com.elneren.xiaoheihe.base.router.RouterHelper

class PopupItemClickListener(
    private val context: Context,
    private val jsCallbackProvider: IxrilinWebProtocolHandler.JsCallbackProvider,
    private val webView: WebView
) : IxriLinPopupMenu.OnItemClickListener {

    override fun onItemClick(view: View?, obj: KeyDescObj) {
        // Items without a protocol skip routing, but they are still reported below.
        if (!StringUtils.isEmpty(obj.protocol)) {
            RouterHelper.openProtocol(context, obj.protocol)
        }
        // The channel is taken from the provider at click time, not when the listener was built.
        CallbackDispatcher.dispatch(
            "pickerSelectedCallback", jsCallbackProvider.getChannel(),
            PickerMessageCallback(obj), PickerActionCallback(obj, webView), null
        )
    }
}
