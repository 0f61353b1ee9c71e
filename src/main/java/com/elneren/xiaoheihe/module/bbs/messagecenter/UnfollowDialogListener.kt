/*
 * Confirm handler of a follow dialog that unfollows the user behind a message-center entry.
 * cancelFollow logs an analytics event with userid_a and requests the unfollow through the
 * fragment's view model. It then toasts the server message or a success string, steps
 * follow_status back and refreshes the adapter so the row redraws. The behaviour matches
 * CancelFollowDialogListener, and onCancel, onInputChanged and onError are left empty.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import com.elneren.accelworld.FollowDialogListener
import com.elneren.hbcommon.analytics.AnalyticsHelper
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UnfollowDialogListener(
    private val bbsUserMsgObj: BBSUserMsgObj,
    private val fragment: MessageCenterFragment
) : FollowDialogListener {
    override fun cancelFollow() {
        // Skipped in full when PatchProxy reports the call as handled through changeQuickRedirect.
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                35834,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The event is sent before the request, so it is recorded whether or not the view model's
        // callback ever runs.
        AnalyticsHelper.trackEvent("0", "message", bbsUserMsgObj.userid_a)
        fragment.viewModel.cancelFollow(bbsUserMsgObj.userid_a) { result: Result<*> ->
            if (!StringUtils.isEmpty(result.msg)) {
                ToastUtils.show(result.msg)
            } else {
                ToastUtils.show(fragment.getString(R.string.success))
            }
                    // Worked case: "3" drops to "2", while "1" or any other value drops to "0".
                    if ("3" == bbsUserMsgObj.follow_status) {
                        bbsUserMsgObj.follow_status = "2"
                    } else {
                        bbsUserMsgObj.follow_status = "0"
                    }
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
                35835,
                arrayOf<Class<*>>(Function1::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
