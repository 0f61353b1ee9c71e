/*
 * Reacts to the result of a follow request for one message-center entry. As a (Result<*>) -> Unit
 * it can be handed straight to a view-model call. invoke forwards to handleFollowResult, which
 * shows the server's message, falling back to the success string when that message is empty. It
 * then advances follow_status and asks the fragment's adapter to redraw.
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

class FollowResultHandler(
    private val fragment: MessageCenterFragment,
    private val bbsUserMsgObj: BBSUserMsgObj
) : (Result<*>) -> Unit {

    fun handleFollowResult(result: Result<*>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(result),
                this,
                changeQuickRedirect,
                false,
                35824,
                arrayOf<Class<*>>(Result::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!StringUtils.isEmpty(result.msg)) {
            ToastUtils.show(result.msg)
        } else {
            ToastUtils.show(fragment.getString(R.string.success))
        }
        // For example, "2" turns into "3", while "0", "1" or null all turn into "1".
        if ("2" == bbsUserMsgObj.follow_status) bbsUserMsgObj.follow_status = "3" else bbsUserMsgObj.follow_status = "1"
        // Requires the fragment's adapter to be set; the !! throws otherwise.
        fragment.adapter!!.notifyDataSetChanged()
    }

    override fun invoke(p1: Result<*>) {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(p1),
            this, changeQuickRedirect,
            false, 35825,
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
