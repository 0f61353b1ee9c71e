/*
 * On click, reports the task to the fragment first and then opens the given url through Router,
 * using the fragment's mContext.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.account.TaskInfoObj

/**
 * 打开链接点击监听器
 */
internal class OpenLinkClickListener(
    private val fragment: UserTaskFragmentV2,
    private val taskInfo: TaskInfoObj,
    private val url: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onTaskClick(taskInfo)
        val activity = fragment.mContext
        Router.openLink(activity, url)
    }
}
