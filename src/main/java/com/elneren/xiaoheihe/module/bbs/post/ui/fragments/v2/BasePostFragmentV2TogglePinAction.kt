/*
 * Toggles whether a post is pinned, taking the direction from the PinPostSettings captured at
 * construction. invoke runs toggleTopLink, and each step first offers the call to the Robust
 * PatchProxy. Without a patch, an event is logged with the post's link id. Then
 * updateTopLinkStatus is called on the BasePostFragmentV2 class with the fragment and the chosen
 * action.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.google.gson.JsonObject
import com.elneren.data.model.community.PinPostSettings
import com.elneren.hbcommon.analytics.EventLogManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BasePostFragmentV2TogglePinAction(
    private val pinPostSettings: PinPostSettings,
    private val fragment: BasePostFragmentV2
) : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            37571,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        toggleTopLink()
        return Unit
    }

    fun toggleTopLink() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                37570,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Equality with HAS_PINNED decides everything below. HAS_PINNED gives the cancel url, the
        // action "cancel" and true. Any other setting gives the add url, "add" and false.
        val isTopped = PinPostSettings.HAS_PINNED == pinPostSettings
        val url = if (isTopped) "/bbs/link/share/top_link/cancel" else "/bbs/link/share/top_link/add"
        EventLogManager.d("4", url, null, JsonObject().apply {
            addProperty("link_id", fragment.getPostViewModel().getLinkId())
        })
        val action = if (isTopped) "cancel" else "add"
        // The third argument repeats the isTopped test, so it is true exactly when the action is
        // "cancel".
        BasePostFragmentV2.updateTopLinkStatus(
            fragment,
            action,
            pinPostSettings == PinPostSettings.HAS_PINNED
        )
    }
}
