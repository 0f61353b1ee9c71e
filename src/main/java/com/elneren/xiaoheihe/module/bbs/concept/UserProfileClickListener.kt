/*
 * A click listener that opens a user's profile page through the Router when the user id is valid.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.utils.ClickGuardUtils

class UserProfileClickListener(private val user: BBSUserInfoObj, private val render: ConceptLinkContentRender) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If ClickGuardUtils rejects the id, the tap does nothing. The steamid is passed along
        // with the user id.
        if (ClickGuardUtils.isValidId(user.userid)) {
            Router.buildUserProfileRoute(render.activity(), user.userid, user.steamid).navigate()
        }
    }
}
