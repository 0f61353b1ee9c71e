package com.elneren.xiaoheihe.module.account

import com.elneren.data.bean.chat.RecommendSteamFriendListObj

/** A recommended Steam friend and whether the dialog's box of that row is ticked. */
class SelectableFriend(val friend: RecommendSteamFriendListObj.RecommendFriendObj, var isSelected: Boolean)
