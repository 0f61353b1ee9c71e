/*
 * Game list binder for the script layout, chosen by GameListVHBFactory. It binds each item as a
 * player card through GameCardBinder.bindPlayerItem.
 */
package com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.utils.DisplayUtils

class GameListScriptVHB (param: GameListVHBParam) : GameListViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GameObj) {
        // The card width is the screen width minus 24dp; for example, a 1080px screen at 3x
        // density gives 1080 - 72 = 1008px.
        GameCardBinder.bindPlayerItem(viewHolder, data, DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24f))
    }
}
