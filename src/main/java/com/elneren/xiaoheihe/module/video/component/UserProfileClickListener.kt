/*
 * On click, resolves the author's user id from the UI and navigates to that user's route, as the
 * landscape variant does.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

import com.elneren.xiaoheihe.base.router.LinkRouter

/**
 * 点击用户信息后跳转详情
 */
internal class UserProfileClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null author info or a null user id returns early without navigating.
        val info = ui.getAuthorInfoOf() ?: return
        val userId = info.userid ?: return
        LinkRouter.navigate(LinkRouter.buildUserRoute(ui.context, userId))
    }
}
