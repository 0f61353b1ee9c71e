/*
 * Click handler for accepting an invite in a message-center entry. It sends "1" for invite_id
 * through the fragment's view model. In the callback it marks the invite accepted, opens a
 * conversation with the inviting user and redraws the list.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import android.view.View
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.elneren.xiaoheihe.bean.chat.GroupUserObj
import com.elneren.xiaoheihe.module.chat.MsgConversationActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class InviteAcceptClickListener(
    private val fragment: MessageCenterFragment,
    private val bbsUserMsgObj: BBSUserMsgObj
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                35817,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        fragment.viewModel.respondToInvite(bbsUserMsgObj.invite_id, "1") {
            // When the entry has no invite_info, the response causes nothing at all, not even a
            // list refresh.
            if (bbsUserMsgObj.invite_info != null) {
                bbsUserMsgObj.invite_info.state = "1"
                val groupUserObj = GroupUserObj().apply {
                    userid = bbsUserMsgObj.user_a.userid
                    avartar = bbsUserMsgObj.user_a.avartar
                    username = bbsUserMsgObj.user_a.username
                }
                // The conversation is opened for user_a's userid and username, using the
                // fragment's mContext.
                fragment.mContext.startActivity(MsgConversationActivity.createIntent(
                    fragment.mContext, bbsUserMsgObj.user_a.userid, bbsUserMsgObj.user_a.username
                ))
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
