/*
 * Holds the sendWebSocket type name, the data key and a suspend function that sends a text message
 * over the socket held by WsManager. The function logs and returns early for a null or empty
 * message or for a user who is not logged in. Otherwise it sends on Dispatchers.IO.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.utils.WsManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val SEND_WEB_SOCKET_TYPE = "sendWebSocket"

const val DATA_KEY = "data"

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

suspend fun startSendWebSocketMsg(context: Context, msg: String?) {
    // A top-level function has no receiver, so null is passed as the instance and true marks the
    // call as static for the Robust patch lookup.
    if (PatchProxy.proxy(arrayOf<Any?>(context, msg), null, changeQuickRedirect, true, 58729, arrayOf<Class<*>>(Context::class.java, String::class.java),
            Void.TYPE).isSupported) {
        return
    }

    if (msg.isNullOrEmpty()) {
        HBLog.info("[startSendWebSocketMsg] msg is null")
        return
    }

    if (!ClickGuardUtils.isLogin(context)) {
        HBLog.info("[startSendWebSocketMsg] user not login")
        return
    }

    // The socket is read before the switch to the IO dispatcher. If it is null, the !! throws
    // inside runCatching, so the failure is logged rather than passed to the caller.
    val ws = WsManager.instance.socket

    withContext(Dispatchers.IO) {
        runCatching {
            ws!!.send(msg)
        }.onFailure {
            HBLog.warn("[startSendWebSocketMsg] send msg error: ${it.message} in $ws", it)
        }
    }
}
