/*
 * On click, reports the task to the fragment and then starts a Router request built from the given
 * route string.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.xiaoheihe.utils.UrlUtils
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.account.TaskInfoObj
import com.elneren.xiaoheihe.utils.RouteUtils

/**
 * 路由跳转点击监听器
 */
internal class OpenRouteClickListener(
    private val fragment: UserTaskFragmentV2,
    private val taskInfo: TaskInfoObj,
    private val route: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onTaskClick(taskInfo)
        val activity = fragment.mContext
        // The route is first decoded with UrlUtils and then normalized with RouteUtils, in that
        // order, and only then does start launch the request.
        Router.buildRequest(
            activity,
            RouteUtils.normalize(UrlUtils.decode(route))
        ).start()
    }
}
