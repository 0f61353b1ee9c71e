package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.xbox.XboxScreenShotInfo
import com.elneren.xiaoheihe.module.game.xbox.viewholder.XboxScreenShotViewHolderBinder
import com.elneren.xiaoheihe.module.game.xbox.viewholder.XboxVHBParam

/** The Xbox screenshot list (large or thumbnail rows, by [layoutId]), each row bound by XboxScreenShotViewHolderBinder. */
class XboxScreenshotAdapter(val context: Context, list: List<XboxScreenShotInfo>, layoutId: Int)
    : RVCommonAdapter<XboxScreenShotInfo>(context, list, layoutId) {

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, info: XboxScreenShotInfo?) {
        XboxScreenShotViewHolderBinder(XboxVHBParam(context, this)).bindView(viewHolder, info)
    }
}
