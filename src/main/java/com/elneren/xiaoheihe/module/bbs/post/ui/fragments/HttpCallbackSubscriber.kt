/*
 * Relays the result of a request made for the web page back into it by running httpCallback(...)
 * with a WebCallbackObj that carries the request id and either the response JSON or an error
 * status and message. After a successful "follow" request, it also tells the host app about the
 * follow, sending either a domain event or a plain event depending on an AB flag.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.google.gson.JsonObject
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.WebCallbackObj
import com.elneren.xiaoheihe.utils.EventUtils

class HttpCallbackSubscriber(
        private val id: String,
        private val fragment: PostWebNewsFragment,
        private val callbackObj: WebCallbackObj
) : ResultObserver<JsonObject>() {

    override fun onError(e: Throwable) {
        if (e is ApiException) {
            val obj = WebCallbackObj()
            obj.id = id
            val jsonObject = JsonObject()
            jsonObject.addProperty("status", e.getStatus())
            jsonObject.addProperty("msg", e.message)
            obj.content = jsonObject

            fragment.executeJs("httpCallback(" + JsonUtils.toJson(obj) + ");")
            LogUtils.debug("zzzzwebpost", "httpCallback==" + JsonUtils.toJson(obj))

            // An ApiException with status "failed" is only reported to the page; any other status
            // also goes on to the base error handling.
            if ("failed" != e.getStatus()) {
                super.onError(e)
            }
        } else {
            // Errors that are not ApiException never reach the page and get only the base
            // handling.
            super.onError(e)
        }
    }

    override fun onNext(jsonObject: JsonObject) {
        // Once the fragment is inactive, neither the page callback nor the follow event is sent.
        if (!fragment.isActive) {
            return
        }
        val obj = WebCallbackObj()
        obj.id = id
        obj.content = jsonObject

        fragment.executeJs("httpCallback(" + JsonUtils.toJson(obj) + ");")

        if ("follow" == id) {
            val linkInfoObj = fragment.getLinkInfo()
            val targetUserId = linkInfoObj?.user?.userid
            //根据AB配置决定是否使用新的引导方式
            if (ABTestUtils.getBoolean("accountpush_intro_popup_use_new_style", false)) {
                if (targetUserId != null) {
                    // Sent only when the linked post's user id is known; otherwise only a verbose
                    // log with callbackObj is written.
                    EventUtils.sendDomainEvent(
                            CommonDomainEvent.FollowUserEvent(targetUserId),
                            fragment.getHostContext()
                    )
                } else {
                    HBLog.v("[PostWebNewsFragment][webRequest] follow post notify fail, cause null userId, callbackObj: ${callbackObj.toString()}")
                }
            } else {
                EventUtils.sendEvent(fragment.getHostContext(), "type_follow_user", null)
            }
        }
    }


}
