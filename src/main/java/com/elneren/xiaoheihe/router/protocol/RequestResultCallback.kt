/*
 * Turns the result of a network request started by a web protocol into a JS callback for the page.
 * Both paths build a JsonObject keyed by the protocol's id and encode it through JsCallbackBuilder
 * with callbackName. They then hand it to WebJsUtils.sendJsCallback together with an attacher that
 * puts the same object into the helper's message. Any mode other than exactly "false" passes true
 * as the first flag.
 */
package com.elneren.xiaoheihe.router.protocol

import android.util.Log
import android.webkit.WebView
import com.google.gson.JsonObject
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.network.RequestCallback
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okhttp3.Headers

public class RequestResultCallback(
    private val protocolObj: WebProtocolObj,
    private val mode: String,
    private val callbackName: String,
    private val webView: WebView,
    private val callback: WebActionHelper
) : RequestCallback {
    override fun onFailed(e: Exception?) {
        if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 58707, arrayOf<Class<*>>(
                Exception::class.java), Void.TYPE).isSupported) {
            return
        }
        val data: JsonObject = JsonObject()
        data.addProperty("id", protocolObj.valueOf("id"))
        // The error field is left out when the exception or its message is null, and the page then
        // gets only the id.
        val message = e?.message
        if (message != null) {
            data.addProperty("error", message)
        }
        WebJsUtils.sendJsCallback(
            !("false" == mode),
            IxrilinWebProtocolHandler.JsCallbackBuilder.build(callbackName, data.toString()),
            webView,
            FailureDataAttacher(data),
            callback
        )

        Log.d("sendRequestV2", "onFailed: $data")
    }

    override fun onResponse(object1: JsonObject?, s: String?, response: Headers?, i: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(object1, s, response, i), this, changeQuickRedirect, false, 58706, arrayOf<Class<*>>(
                JsonObject::class.java, String::class.java, Headers::class.java,
                Int::class.javaPrimitiveType!!
            ), Void.TYPE).isSupported) {
            return
        }
        val data = JsonObject()
        data.addProperty("id", protocolObj.valueOf("id"))
        // If both a parsed body and a raw string arrive, the string is added last and replaces the
        // JSON content, because JsonObject keeps one value per key.
        if (object1 != null) {
            data.add("content", object1)
        }
        if (s != null) {
            data.addProperty("content", s)
        }
        if (response != null) {
            // Any failure while building the headers is caught and ignored; responseHeaders is
            // then omitted, but content and status are still sent.
            try {
                val headers = JsonObject()
                // Headers with several values are joined into one string, so Set-Cookie values a=1
                // and b=2 become "a=1, b=2", and names with an empty value list are dropped.
                for (entry in response.toMultimap().entries) {
                    val key = entry.key
                    val value = entry.value
                    if (!StringUtils.isEmptyList(value)) {
                        val s1: StringBuilder = StringBuilder()
                        for (value1 in value) {
                            if (s1.length > 0) {
                                s1.append(", ")
                            }
                            s1.append(value1)
                        }
                        headers.addProperty(key, s1.toString())
                    }
                }
                data.add(
                    "responseHeaders",
                    JsonUtils.fromJson(JsonUtils.toJson(headers), JsonObject::class.java)
                )
            } catch (e: Throwable) {
            }
        }
        // responseStatus is set on every response, even when the body and headers are missing.
        data.addProperty("responseStatus", i)
        WebJsUtils.sendJsCallback(!("false" == mode), IxrilinWebProtocolHandler.JsCallbackBuilder.build(callbackName, data.toString()), webView, ResponseDataAttacher(data), callback)

        Log.d("sendRequestV2", "onResponse StatusCode: $i " + protocolObj.valueOf("url"))
        Log.d("sendRequestV2", "onResponse: $data")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
