/*
 * On click, reads the author info from the UI and navigates to a user route built from its user
 * id.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

import com.elneren.xiaoheihe.base.router.LinkRouter

/**
 * 横屏模式点击用户信息后跳转详情
 */
internal class LandscapeUserProfileClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A missing author or a null user id ends the click with no navigation.
        val info = ui.getAuthorInfoOf() ?: return
        val userId = info.userid ?: return
        LinkRouter.navigate(LinkRouter.buildUserRoute(ui.context, userId))
    }
}
