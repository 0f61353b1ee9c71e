/*
 * Handles a task's click in three steps: it runs the caller's action, reports the task to the
 * fragment, then opens the task's maxjia link through Router using the fragment's mContext.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.account.TaskInfoObj

/**
 * 回调导航点击监听器
 */
internal class CallbackNavClickListener(
    private val action: () -> Unit,
    private val fragment: UserTaskFragmentV2,
    private val taskInfo: TaskInfoObj
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The caller's action runs first, so any state it changes is already in place when
        // onTaskClick and the link navigation happen.
        action()
        fragment.onTaskClick(taskInfo)
        val activity = fragment.mContext
        Router.openLink(activity, taskInfo.maxjia)
    }
}
