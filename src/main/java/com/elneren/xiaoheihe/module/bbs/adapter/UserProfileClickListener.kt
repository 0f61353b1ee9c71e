package com.elneren.xiaoheihe.module.bbs.adapter

import android.view.View
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.module.bbs.component.BBSUserSectionView

/**
 * 点击时按用户 id 跳转到用户页。
 * On click, opens the user's page by user id.
 */
internal class UserProfileClickListener(
    private val sectionView: BBSUserSectionView,
    private val userInfo: BBSUserInfoObj?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // With a null userInfo the user id passed is null; the section view's context is used
        // rather than v's.
        Router.toUserHome(sectionView.context, userInfo?.userid).start()
    }
}
