/*
 * Routes the result of a protocol-triggered request back to the page. With a non-empty requestUrl,
 * the body must parse with status "ok" and is passed to jsCallbackFunc as {id, content}. Otherwise
 * success goes to the bridge if there is one, or else to an optional toast and a follow-up link.
 * Every failure goes through onError, which routes the same way and always reports {id, error}.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.google.gson.JsonObject
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebPageBridge
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.WebUtils
import com.tencent.smtt.sdk.WebView
import okhttp3.ResponseBody

/**
 * 处理js 协议请求回调
 */
class ProtocolRequestCallback(
        private val requestUrl: String,
        private val webProtocolObj: WebProtocolObj,
        private val jsCallbackFlag: String,
        private val bridge: WebPageBridge?,
        private val context: Context,
        private val webView: WebView?
) : WebUtils.OnSendRequestListener {
    override fun onCompleted() {}

    override fun onNext(responseBody:ResponseBody ) {
        // With an empty requestUrl the body is not parsed here and goes raw to the bridge or to
        // the success route.
        if (!StringUtils.isEmpty(requestUrl)) {
            val result = JsonObject()
            result.addProperty("id", webProtocolObj.valueOf("id"))
            try {
                // The body is read once, then parsed twice: as a raw JsonObject for content and as
                // Result for status.
                val stringValue = responseBody.string()
                val jo = JsonUtils.fromJson(stringValue, JsonObject::class.java)
                val statusObj = JsonUtils.fromJson(stringValue, Result::class.java)
                val status = statusObj.status
                // Any status other than "ok", for example "error", becomes an ApiException, so it
                // takes the same catch path as a parse failure.
                if ("ok" != status) {
                    throw ApiException(status, statusObj.msg)
                }
                result.add("content", jo)
                // Any jsCallbackFlag other than the literal "false" is passed as true.
                WebUtils.invokeJsCallback("false" != jsCallbackFlag, webProtocolObj.valueOf("jsCallbackFunc") + "(" + result + ")")
            } catch (e: Exception) {
                onError(e)
            }

        } else {
            if (bridge != null) {
                bridge.onProtocolRequestSuccess(webProtocolObj, responseBody)
            } else {
                if (StringUtils.isTrue(webProtocolObj.valueOf("show_toast"))) {
                    ToastUtils.show(R.string.success)
                }
                if (!StringUtils.isEmpty(webProtocolObj.valueOf("success"))) {
                    // The success value is handed to LinkRouter as another protocol link to run.
                    val regex = webProtocolObj.valueOf("success")!!
                    LinkRouter.handleProtocol(context, regex, webView, null, null)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        if (bridge != null) {
            bridge.onProtocolRequestError(webProtocolObj, e)
        } else {
            if (StringUtils.isTrue(webProtocolObj.valueOf("show_toast"))) {
                ToastUtils.show(R.string.fail)
            }
            if (!StringUtils.isEmpty(webProtocolObj.valueOf("failed"))) {
                val regex = webProtocolObj.valueOf("failed")!!
                LinkRouter.handleProtocol(context, regex, webView, null, null)
            }
        }

        // This error callback is sent in every failure case, even when the bridge has already
        // handled the error.
        val result = JsonObject()
        result.addProperty("id", webProtocolObj.valueOf("id"))
        result.addProperty("error", e.toString())
        WebUtils.invokeJsCallback("false" != jsCallbackFlag, webProtocolObj.valueOf("jsCallbackFunc") + "(" + result + ")")
    }
}
