/*
 * On click, reports the task to the fragment and then starts WebActionActivity from the fragment's
 * mContext. The page URL and title are passed as intent extras.
 */
package com.elneren.xiaoheihe.module.account

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.bean.account.TaskInfoObj
import com.elneren.xiaoheihe.module.webview.WebActionActivity

/**
 * 打开网页点击监听器
 */
internal class OpenWebPageClickListener(
    private val fragment: UserTaskFragmentV2,
    private val taskInfo: TaskInfoObj,
    private val pageUrl: String,
    private val pageTitle: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onTaskClick(taskInfo)
        val intent = Intent(fragment.mContext, WebActionActivity::class.java)
        // The extras go under the plain string keys "pageurl" and "title", and their values are
        // passed exactly as given to this listener.
        intent.putExtra("pageurl", pageUrl)
        intent.putExtra("title", pageTitle)
        fragment.mContext.startActivity(intent)
    }
}
