/*
 * Opens the home page of the user behind an activity entry and logs the visit. invoke delegates to
 * invokeOpen. invokeOpen builds a route from the item view's context and the activity user's id,
 * starts it, then sends an event log carrying that uid. A Robust patch can replace either step.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.UserActivityDescWrapper
import com.elneren.xiaoheihe.module.account.component.FollowListItemViewV2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
class OpenLikedAndCollectedAction internal constructor(
    private val thisApply: FollowListItemViewV2,
    private val data: UserActivityDescWrapper
) : () -> Unit {
    fun invokeOpen() {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37841,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        // Navigation starts before the log is written. If data.user is null, both the route and
        // the logged uid get a null id.
        Router.toUserHome(thisApply.context, data.user?.userid)
            .start()
        // The payload holds a single "uid" property. Gson's addProperty stores a null value as
        // JSON null rather than dropping the key.
        val obj = JsonObject()
        obj.addProperty("uid", data.user?.userid)
        EventLogManager.d("4", "/bbs/link/user_liked_and_collected/home", null, obj)
    }

    override operator fun invoke() {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37842,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Any::class.java
        )
        if (proxy.isSupported) {
            return
        }
        invokeOpen()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
