/*
 * Turns the result of a Steam friend request into a call to the page's callback function, passing
 * {id, content} on success or {id, error} on failure.
 */
package com.elneren.xiaoheihe.router.protocol

import com.google.gson.JsonObject
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.account.SteamFriendRequestActivity
import com.elneren.xiaoheihe.utils.WebUtils

class SteamFriendRequestCallback(private val webProtocolObj: WebProtocolObj
                                 , private val jsCallbackFlag: String,private val callbackFunc: String?)
    : SteamFriendRequestActivity.RequestCallback {
    override  fun onResponse(result: JsonObject?) {
        val result2 = JsonObject()
        result2.addProperty("id", webProtocolObj.valueOf("id"))
        // A null result is stored as JSON null under content.
        result2.add("content", result)
        // The callback runs unless jsCallbackFlag is exactly "false".
        WebUtils.invokeJsCallback("false" != jsCallbackFlag, callbackFunc.toString() + "(" + result2 + ")")
    }

    override  fun onFailed(e: Exception?) {
        val result = JsonObject()
        result.addProperty("id", webProtocolObj.valueOf("id"))
        // A null exception yields the text "null", because this is Kotlin's nullable toString.
        result.addProperty("error", e.toString())
        WebUtils.invokeJsCallback("false" != jsCallbackFlag, callbackFunc.toString() + "(" + result + ")")
    }
}
