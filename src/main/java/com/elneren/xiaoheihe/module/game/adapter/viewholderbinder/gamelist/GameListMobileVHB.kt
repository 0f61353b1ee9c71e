/*
 * Game list binder for the mobile layout, picked by GameListVHBFactory for
 * R.layout.component_game_game_list_mobile. It hands each item and gameListConfig to
 * GameCardBinder.bindGameItem.
 */
package com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.GameCardBinder

class GameListMobileVHB (param: GameListVHBParam) : GameListViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GameObj) {
        GameCardBinder.bindGameItem(viewHolder, data, gameListConfig)
    }
}
