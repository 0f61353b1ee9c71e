/*
 * Supplies a RecyclerView adapter over a list of XboxFriendInfo items, inflating
 * item_platform_friend for every row and passing each bind to XboxFriendViewHolderBinder.
 */
package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfo
import com.elneren.xiaoheihe.module.game.xbox.viewholder.XboxFriendViewHolderBinder
import com.elneren.xiaoheihe.module.game.xbox.viewholder.XboxVHBParam

class XboxFriendAdapter(val context: Context, val friendList: List<XboxFriendInfo>)
    : RVCommonAdapter<XboxFriendInfo>(context, friendList, R.layout.item_platform_friend) {

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, info: XboxFriendInfo?) {
        // A new parameter and binder are built on every bind, so no binder instance is reused
        // between rows.
        val param = XboxVHBParam(context, this)
        XboxFriendViewHolderBinder(param)
            .bindView(viewHolder, info)
    }
}
