/*
 * Receives the setTopLink response, and both callbacks do nothing once the manager is no longer
 * active. On success it shows a toast chosen by isCancel and, when a context exists, sends a local
 * broadcast asking the draft box to refresh. On error it puts back the is_top_link value saved
 * before the change, then lets ResultObserver handle the error.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TopLinkSubscriber constructor(
        private val manager: BBSShareDialogManager,
        private val linkInfo: LinkInfoObj,
        private val topLink: String?,
        private val isCancel: Boolean
) : ResultObserver<Result<*>>() {
    override fun onNext(result: Result<*>) {
        if (!PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 19234, arrayOf(Result::class.java), Void.TYPE).isSupported) {
            if (!manager.isActive) {
                return
            }
            ToastUtils.show(if (isCancel) "取消置顶成功" else "置顶成功")
            val context = manager.mContext
            if (context != null) {
                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process get it.
                val broadCast = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadCast)
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 19233, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
            // This early return also skips the rollback, so an inactive manager leaves is_top_link
            // at the value set before the request.
            if (!manager.isActive) {
                return
            }
            // restore the previous top state after a failed request
            linkInfo.is_top_link = topLink
            super.onError(e)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
