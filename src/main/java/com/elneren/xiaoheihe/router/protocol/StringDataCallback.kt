/*
 * Message filler that writes a fixed string under "data" in an outgoing web message;
 * DateTimePickConfirmListener uses it to carry the picked timestamp.
 */
package com.elneren.xiaoheihe.router.protocol

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StringDataCallback(
    private val data: String)
    : WebActionHelper.MessageCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fillMessage(message: JsonObject) {
        if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 58714, arrayOf<Class<*>>(
                JsonObject::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        // addProperty stores the value as a JSON string and replaces any existing data member.
        // Unlike in DataMessageCallback, the value here is non-null, so the key is written on
        // every call that reaches this line.
        message.addProperty("data", data)
    }
}
