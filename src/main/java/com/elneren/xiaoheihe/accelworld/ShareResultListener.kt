/*
 * Reports a share result. Because it extends SimpleShareListener, built with a link id and JSON
 * params, the base share-result handling still runs. Afterwards it records an action_share mark on
 * the manager's host unless skipActionLog is set.
 */
package com.elneren.xiaoheihe.accelworld

import com.google.gson.JsonObject
import com.elneren.common.common.share.SimpleShareListener
import com.elneren.data.model.share.IAction
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShareResultListener constructor(
        private val skipActionLog: Boolean,
        private val manager: BBSShareDialogManager,
        t1LinkId: String,
        params: JsonObject
) : SimpleShareListener(t1LinkId, params) {
    override fun onResult(plat: IAction.ShareAction) {
        if (!PatchProxy.proxy(arrayOf<Any?>(plat), this, changeQuickRedirect, false, 19150, arrayOf<Class<*>>(IAction.ShareAction::class.java), Void.TYPE).isSupported) {
            // The base handling always runs first, before the optional mark.
            super.onResult(plat)
            if (!skipActionLog) {
                manager.host.markAction("action_share", true)
            }
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
