/*
 * Message filler that adds an optional string under "data" to an outgoing web message JsonObject;
 * CalendarResultCallback uses it to attach cached callback data.
 */
package com.elneren.xiaoheihe.router.protocol

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DataMessageCallback(
    private val data: String?
) : WebActionHelper.MessageCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fillMessage(message: JsonObject) {
        if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 58675, arrayOf<Class<*>>(
                JsonObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value leaves the message without a data key rather than writing JSON null; a
        // non-null value replaces any existing data property.
        data?.let { message.addProperty("data", it) }
    }
}
