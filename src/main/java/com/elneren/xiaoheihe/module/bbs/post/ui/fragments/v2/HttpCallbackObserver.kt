/*
 * Relays the result of a web page's HTTP request back to the page by running its httpCallback
 * script with the request's callback id. API errors are turned into a status and message object
 * and sent the same way, while other errors go only to the base observer. A successful "follow"
 * request also shows the push intro popup, in the style chosen by an AB test flag.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.google.gson.JsonObject
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.data.model.community.getAuthorIdStr
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.WebCallbackObj
import com.elneren.xiaoheihe.utils.PushIntroPopupUtils

class HttpCallbackObserver(
    private val callbackId: String,
    private val fragment: PostWebNewsFragmentV2,
    private val callbackObj: WebCallbackObj,
) : ResultObserver<JsonObject>() {

    /**
     * Only ApiException carries a status to report back, so every other error skips the page and
     * goes to the base handling.
     */
    override fun onError(e: Throwable) {
        if (e is ApiException) {
            val obj = WebCallbackObj().apply {
                id = callbackId
            }
            val jsonObject = JsonObject().apply {
                addProperty("status", e.status)
                addProperty("msg", e.message)
            }
            obj.content = jsonObject
            // The page receives the callback id together with the status and message, so it can
            // match the failure to the request it made.
            fragment.executeJs("httpCallback(" + JsonUtils.toJson(obj) + ");")
            LogUtils.debug("zzzzwebpost", "httpCallback==" + JsonUtils.toJson(obj))
            // A "failed" status is left to the page script alone
            if ("failed" != e.status) super.onError(e)
        } else super.onError(e)
    }

    override fun onNext(t: JsonObject) {
        // Results that arrive after the fragment is no longer active are dropped without calling
        // the page.
        if (!fragment.isActive) {
            return
        }
        WebCallbackObj().let {
            it.id = callbackId
            it.content = t
            fragment.executeJs("httpCallback(" + JsonUtils.toJson(it) + ");")

            // Only the follow callback id triggers the popup, and it runs after the page has
            // already been told of the result.
            if ("follow" == callbackId) {
                val fullUserId = fragment.getPostViewModel().getLinkPost()?.getAuthorIdStr()
                if (ABTestUtils.getBoolean("accountpush_intro_popup_use_new_style", false)) {
                    // The new style needs the post author's id for its follow event, so without an
                    // author the popup is skipped and only a log line is written.
                    if (fullUserId != null) {
                        PushIntroPopupUtils.showForEvent(CommonDomainEvent.FollowUserEvent(userId = fullUserId), fragment.getPageContext())
                    } else {
                        HBLog.v("[PostWebNewsFragment][webRequest] follow post notify fail, cause null userId, callbackObj: ${callbackObj.toString()}")
                    }
                } else {
                    PushIntroPopupUtils.show(fragment.getPageContext(), "type_follow_user", null)
                }
            }
        }
    }
}
