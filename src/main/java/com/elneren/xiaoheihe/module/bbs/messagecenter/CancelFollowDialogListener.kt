/*
 * Handles the confirm action of a follow dialog for one message-center entry. cancelFollow records
 * an analytics event, asks the fragment's view model to stop following userid_a, and in the
 * callback toasts the server message, moves follow_status back and refreshes the fragment's
 * adapter. The entry object and fragment are held from construction, so the change lands on the
 * same object the list shows. The other dialog callbacks do nothing.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import com.elneren.accelworld.FollowDialogListener
import com.elneren.hbcommon.analytics.AnalyticsHelper
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CancelFollowDialogListener(
    private val bbsUserMsgObj: BBSUserMsgObj,
    private val fragment: MessageCenterFragment
) : FollowDialogListener {

    override fun cancelFollow() {
        // When PatchProxy reports the call as handled through changeQuickRedirect, the whole body
        // is skipped, including the analytics event and the request.
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                35826,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        AnalyticsHelper.trackEvent("0", "message", bbsUserMsgObj.userid_a)
        fragment.viewModel.cancelFollow(bbsUserMsgObj.userid_a) { result ->
            if (!StringUtils.isEmpty(result.msg)) ToastUtils.show(result.msg) else ToastUtils.show(fragment.getString(R.string.success))
            // Status "3" becomes "2"; any other value, including null, becomes "0".
            if ("3" == bbsUserMsgObj.follow_status) bbsUserMsgObj.follow_status = "2" else bbsUserMsgObj.follow_status = "0"
            fragment.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onCancel() {}

    override fun onInputChanged(s: String?) {}

    override fun onError(s: String?) {}

    override fun setOnDialogDismiss(onDialogDismiss: (Boolean) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf<Any>(onDialogDismiss),
                this,
                changeQuickRedirect,
                false,
                35827,
                arrayOf<Class<*>>(Function1::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
