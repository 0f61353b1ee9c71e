package com.elneren.xiaoheihe.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import com.elneren.xiaoheihe.module.account.SteamFriendRequestActivity
import com.elneren.xiaoheihe.utils.JsonUtils
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Requests a web page asks the app to send as they are ("RAW_GET"/"RAW_POST" of sendRequestV2), to
 * any address, with the page's headers and, when asked, the web view's cookies of that address.
 * The callback gets the answer's JSON on the main thread.
 */
object RawRequestUtils {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun rawGet(context: Context, url: String, headers: Map<String, String>, params: Map<String, String>,
               needCookie: Boolean, callback: SteamFriendRequestActivity.RequestCallback) {
        send(request(url, headers, params, needCookie).build(), callback)
    }

    /** The body is sent as JSON when given, else params as a form. */
    @JvmStatic
    fun rawPost(context: Context, url: String, headers: Map<String, String>, params: Map<String, String>, body: String?,
                query: Map<String, String>, needCookie: Boolean, callback: SteamFriendRequestActivity.RequestCallback) {
        val requestBody = if (body != null) {
            body.toRequestBody("application/json; charset=utf-8".toMediaType())
        } else {
            FormBody.Builder().apply { params.forEach { (key, value) -> add(key, value) } }.build()
        }
        send(request(url, headers, query, needCookie).post(requestBody).build(), callback)
    }

    private fun request(url: String, headers: Map<String, String>, query: Map<String, String>, needCookie: Boolean): Request.Builder {
        val address = url.toHttpUrl().newBuilder().apply { query.forEach { (key, value) -> addQueryParameter(key, value) } }.build()
        val builder = Request.Builder().url(address)
        headers.forEach { (key, value) -> builder.header(key, value) }
        if (needCookie) {
            CookieManager.getInstance().getCookie(url)?.let { builder.header("Cookie", it) }
        }
        return builder
    }

    private fun send(request: Request, callback: SteamFriendRequestActivity.RequestCallback) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onFailed(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    JsonUtils.fromJson(response.body?.string(), JsonObject::class.java)
                } catch (e: Exception) {
                    main.post { callback.onFailed(e) }
                    return
                }
                main.post { callback.onResponse(result) }
            }
        })
    }
}
