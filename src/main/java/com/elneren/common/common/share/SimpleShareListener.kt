/*
 * Tells the user how a share action ended. A failure or a successful result shows a toast string
 * from resources, posted through UiKitProvider onto the main thread. Cancelling does nothing, and
 * starting only defers to the ShareListener default. Every overridden method except onCancel first
 * asks PatchProxy whether to skip its own body.
 */
package com.elneren.common.common.share

import com.google.gson.JsonObject
import com.elneren.common.common.R
import com.elneren.data.model.share.IAction
import com.elneren.hbcommon.utils.ResUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.common.common.provider.UiKitProvider

class SimpleShareListener(
    override val type: String?,
    override val extra: JsonObject?
) : ShareListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onError(throwable: Throwable?) {
        if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 2173, arrayOf(Throwable::class.java), Void.TYPE).isSupported) return
        // The toast is posted to the main thread, so the thread onError is called on does not
        // matter here.
        UiKitProvider.getInstance().runOnMainThread { ToastUtils.show(ResUtils.getString(R.string.share_fail)) }
    }

    override fun onResult(plat: IAction.ShareAction) {
        if (PatchProxy.proxy(arrayOf<Any>(plat), this, changeQuickRedirect, false, 2172, arrayOf(
                IAction.ShareAction::class.java), Void.TYPE).isSupported) return
        // The ShareListener default runs before the success toast is queued.
        super.onResult(plat)
        UiKitProvider.getInstance().runOnMainThread { ToastUtils.show(ResUtils.getString(R.string.share_success)) }
    }

    override fun onCancel() {
    }

    override fun onStart(action: IAction.ShareAction) {
        if (PatchProxy.proxy(arrayOf<Any>(action), this, changeQuickRedirect, false, 2174, arrayOf(
                IAction.ShareAction::class.java), Void.TYPE).isSupported) return
        super.onStart(action)
    }
}
