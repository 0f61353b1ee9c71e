/*
 * Binds each XboxGameInfo row of a list by handing it to XboxNewFreeGameVHB, which receives the
 * context, this adapter and the xuid through an XboxVHBParam.
 */
package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo
import com.elneren.xiaoheihe.module.game.xbox.viewholder.XboxNewFreeGameVHB
import com.elneren.xiaoheihe.module.game.xbox.viewholder.XboxVHBParam

class XboxGameAdapter(
    context: Context,
    gameList: ArrayList<XboxGameInfo>,
    val layoutID: Int,
    val xuid: String
) : RVCommonAdapter<XboxGameInfo>(context, gameList, layoutID) {

    var context = context
    var gameList = gameList
    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, info: XboxGameInfo?) {
        // A new param and binder are built on every bind call, so no binder state is kept between
        // rows or calls.
        val vhbParam = XboxVHBParam(context, this, xuid)
        XboxNewFreeGameVHB(vhbParam).bindView(viewHolder, info)
    }
}
