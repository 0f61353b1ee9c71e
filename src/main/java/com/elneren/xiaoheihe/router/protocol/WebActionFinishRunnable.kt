/*
 * Hands a web protocol to its WebActionActivity, but only while that activity is still active.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionActivity

class WebActionFinishRunnable(
    private val context: Context,
    private val webProtocolObj: WebProtocolObj
) : Runnable {

    override fun run() {
        // The cast requires context to be a WebActionActivity; any other context throws
        // ClassCastException.
        if ((context as WebActionActivity).isActive()) {
            context.handleWebProtocol(webProtocolObj)
        }
    }
}
