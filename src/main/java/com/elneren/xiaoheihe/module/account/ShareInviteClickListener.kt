/*
 * On click, reports the task to the fragment and then shows the share dialog for an invite. The
 * dialog gets a title and content from string resources and the given shareUrl.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.hbshare.ShareUtils
import com.elneren.hbshare.bean.HBShareData
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.account.TaskInfoObj
import com.elneren.xiaoheihe.utils.ResourceUtils

/**
 * 分享邀请点击监听器
 */
internal class ShareInviteClickListener(
    private val fragment: UserTaskFragmentV2,
    private val taskInfo: TaskInfoObj,
    private val shareUrl: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onTaskClick(taskInfo)
        // The share data also carries the fragment's share listener, which receives the callbacks
        // from this dialog.
        ShareUtils.showShareDialog(
            fragment.mContext,
            HBShareData(
                false,
                true,
                ResourceUtils.getString(R.string.invite_share_title),
                ResourceUtils.getString(R.string.invite_share_content),
                shareUrl,
                null,
                null,
                fragment.getShareListener()
            )
        )
    }

}
