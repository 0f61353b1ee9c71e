/*
 * Success counterpart of FailureDataAttacher. fillMessage puts the response JsonObject built by
 * RequestResultCallback, holding the id, content, headers and status, under the message's data
 * key.
 */
package com.elneren.xiaoheihe.router.protocol

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ResponseDataAttacher(private val data: JsonObject) : WebActionHelper.MessageCallback {
    override fun fillMessage(message: JsonObject) {
        if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 58709, arrayOf(
                JsonObject::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        message.add("data", data)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
