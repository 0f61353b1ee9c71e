/*
 * Handles the choose-topics option in the post share dialog. It opens ChooseTopicsActivity for a
 * result, seeded with the link's topics, or with its single topic when that list is empty. It then
 * dismisses the share dialog. The host and the context both come from the shared
 * BBSShareDialogManager, so the result returns to that manager's host under request code 5.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbshare.ShareUtils
import com.elneren.hbshare.bean.PostOptionObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.module.bbs.ChooseTopicsActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ChooseTopicsClickListener constructor(
        private val linkInfo: LinkInfoObj,
        private val manager: BBSShareDialogManager
) : PostOptionObj.OnClickListener {

    override fun onClick(dialog: Dialog?, view: View?, iconView: ImageView?, textView: TextView?) {
        // The body runs only when PatchProxy reports the call as not supported, so a redirect set
        // in changeQuickRedirect can take over the whole handler.
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog, view, iconView, textView), this, changeQuickRedirect, false, 19198, arrayOf(Dialog::class.java, View::class.java, ImageView::class.java, TextView::class.java), Void.TYPE).isSupported) {
            if (!StringUtils.isEmpty(linkInfo.topics)) {
                manager.host.startActivityForResult(ChooseTopicsActivity.getIntent(manager.mContext, linkInfo.topics, 3), 5)
            } else if (linkInfo.topic != null) {
                val chooseTopics = arrayListOf(linkInfo.topic)
                manager.host.startActivityForResult(ChooseTopicsActivity.getIntent(manager.mContext, chooseTopics, 3), 5)
            }
            ShareUtils.dismissShareDialog(manager.mContext, dialog)
        }
    }

    companion object{
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
