package com.elneren.common.view.community

import android.view.View
import com.elneren.basebbs.bean.LevelInfoObj
import com.elneren.basebbs.bean.UserMedalObj
import com.elneren.hbcommon.bean.account.AvatarDecorationObj
import com.elneren.hbuikit.bean.UiKitViewObj

/** A row that shows a post's or comment's author: avatar, name, level, medals, a right tag. */
interface BBSUserSectionContract {
    fun setUserMedals(medals: List<UserMedalObj>?, extraMedals: List<UserMedalObj>?, title: String?, showMore: Boolean)

    fun setAvatar(avatar: String?, decoration: AvatarDecorationObj?)

    fun setAvatarClickListener(listener: View.OnClickListener?)

    fun setOnUserClickListener(listener: View.OnClickListener?)

    fun setShowAvatar(show: Boolean)

    fun setUserLevelInfo(obj: LevelInfoObj?)

    fun setUserLevelRightTag(obj: UiKitViewObj?)

    fun setUserName(name: String?)

    fun setUserNameClickListener(listener: View.OnClickListener?)

    fun setVisible(visible: Boolean)
}
