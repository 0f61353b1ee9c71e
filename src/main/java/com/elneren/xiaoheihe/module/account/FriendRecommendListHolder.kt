package com.elneren.xiaoheihe.module.account

import androidx.recyclerview.widget.RecyclerView

/** The list of the open Steam friend recommendation dialog. */
object FriendRecommendListHolder {
    var recyclerView: RecyclerView? = null
}
