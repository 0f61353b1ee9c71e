/*
 * Message filler that attaches a ready-made JsonObject under "data", so the page receives a nested
 * object rather than a string.
 */
package com.elneren.xiaoheihe.router.protocol

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class JsonDataCallback(
    private val data: JsonObject
) : WebActionHelper.MessageCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fillMessage(message: JsonObject) {
        if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 58656, arrayOf<Class<*>>(JsonObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // Gson's add replaces any existing data member on the message.
        message.add("data", data)
    }
}
