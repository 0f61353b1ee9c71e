/*
 * Callback that receives the result of a follow request for one message-center entry. Because it
 * is a (Result<*>) -> Unit, it can be passed wherever such a lambda is taken. invoke forwards to
 * handleFollowResult, which toasts the result message or a generic success string, moves
 * follow_status forward and redraws the fragment's list. The entry is changed in place, so
 * notifyDataSetChanged shows the new status.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class FollowRequestResultHandler(
    private val fragment: MessageCenterFragment,
    private val bbsUserMsgObj: BBSUserMsgObj
) : (Result<*>) -> Unit {

    fun handleFollowResult(result: Result<*>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(result),
                this,
                changeQuickRedirect,
                false,
                35832,
                arrayOf<Class<*>>(Result::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!StringUtils.isEmpty(result.msg)) ToastUtils.show(result.msg) else ToastUtils.show(fragment.getString(R.string.success))
        // Status "2" becomes "3" and anything else becomes "1", the reverse of the mapping used
        // when a follow is cancelled.
        if ("2" == bbsUserMsgObj.follow_status) bbsUserMsgObj.follow_status = "3" else bbsUserMsgObj.follow_status = "1"
        fragment.adapter!!.notifyDataSetChanged()
    }

    override fun invoke(p1: Result<*>) {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(p1),
            this, changeQuickRedirect,
            false, 35833,
            arrayOf<Class<*>?>(Any::class.java),
            Any::class.java
        )
        if (result.isSupported) {
            return
        }
        handleFollowResult(p1)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
