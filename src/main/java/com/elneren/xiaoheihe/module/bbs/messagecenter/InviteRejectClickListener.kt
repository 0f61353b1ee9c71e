/*
 * Click handler for declining an invite: it sends "0" for the entry's invite_id through the
 * fragment's view model, and once that answers it sets the invite state to "2" and redraws the
 * list.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import android.view.View
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class InviteRejectClickListener(
    private val fragment: MessageCenterFragment,
    private val bbsUserMsgObj: BBSUserMsgObj
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                35820,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        fragment.viewModel.respondToInvite(
            bbsUserMsgObj.invite_id,
            "0"
        ) {
            // When invite_info is null the state change is skipped, but the list still refreshes
            // below.
            bbsUserMsgObj.invite_info?.state = "2"
            fragment.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
