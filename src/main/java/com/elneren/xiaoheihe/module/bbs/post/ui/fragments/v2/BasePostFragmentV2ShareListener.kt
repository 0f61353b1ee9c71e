/*
 * Share listener that keeps the base SimpleShareListener handling for each share result. When
 * shouldNotify is false, it also records an action_share flag on the fragment's comment host. The
 * title and params go straight to the base class.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.google.gson.JsonObject
import com.elneren.common.common.share.SimpleShareListener
import com.elneren.data.model.share.IAction
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BasePostFragmentV2ShareListener(
    title: String,
    params: JsonObject,
    private val shouldNotify: Boolean,
    private val fragment: BasePostFragmentV2
) : SimpleShareListener(title, params) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResult(action: IAction.ShareAction) {
        if (PatchProxy.proxy(
                arrayOf<Any>(action),
                this,
                changeQuickRedirect,
                false,
                37578,
                arrayOf<Class<*>>(
                    IAction.ShareAction::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The base handling always runs first; setting the flag is only an extra step after it.
        super.onResult(action)
        if (!shouldNotify) {
            // getCommentHost may return null, in which case no flag is recorded.
            fragment.getCommentHost()?.putFlag("action_share", true)
        }
    }
}
