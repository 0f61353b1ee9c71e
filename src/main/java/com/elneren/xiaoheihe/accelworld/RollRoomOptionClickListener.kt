/*
 * Handles the roll room option of the share dialog. When the link's related status is a roll room,
 * its room id goes to BBSShareDialogManager.onRollRoomOption. In every case the share dialog is
 * then dismissed with the manager's context.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.hbshare.ShareUtils
import com.elneren.hbshare.bean.PostOptionObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RollRoomOptionClickListener constructor(
        private val linkInfo: LinkInfoObj,
        private val manager: BBSShareDialogManager
) : PostOptionObj.OnClickListener {
    override fun onClick(dialog: Dialog?, view: View?, iconView: ImageView?, textView: TextView?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog, view, iconView, textView), this, changeQuickRedirect, false, 19204, arrayOf(Dialog::class.java, View::class.java, ImageView::class.java, TextView::class.java), Void.TYPE).isSupported) {
            // The literal comes first in the comparison, so a null content_type simply fails the
            // match. Any other content type only dismisses the dialog.
            if (linkInfo.related_status != null && "roll_room" == linkInfo.related_status.content_type) {
                BBSShareDialogManager.onRollRoomOption(manager, linkInfo.related_status.room_detail.room_id)
            }
            ShareUtils.dismissShareDialog(manager.mContext, dialog)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
