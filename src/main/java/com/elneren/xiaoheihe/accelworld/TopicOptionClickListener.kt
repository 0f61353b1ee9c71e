/*
 * Handles the topic option of the share dialog. It passes the link's topic id, or null when the
 * link has no topic, to BBSShareDialogManager.onTopicOption. It then dismisses the share dialog
 * through ShareUtils with the manager's context.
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

class TopicOptionClickListener constructor(
        private val linkInfo: LinkInfoObj,
        private val manager: BBSShareDialogManager
) : PostOptionObj.OnClickListener {

    override fun onClick(dialog: Dialog?, view: View?, iconView: ImageView?, textView: TextView?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog, view, iconView, textView), this, changeQuickRedirect, false, 19199, arrayOf(Dialog::class.java, View::class.java, ImageView::class.java, TextView::class.java), Void.TYPE).isSupported) {
            // Because of the safe call, a missing topic still reaches the manager as a null id
            // instead of stopping the handler.
            BBSShareDialogManager.onTopicOption(manager, linkInfo.topic?.topic_id)
            ShareUtils.dismissShareDialog(manager.mContext, dialog)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
