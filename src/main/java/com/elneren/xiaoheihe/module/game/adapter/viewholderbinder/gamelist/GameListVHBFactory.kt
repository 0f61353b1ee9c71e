/*
 * Maps a layout resource id to the game list binder that fills it, passing the same
 * GameListVHBParam to each. The mobile and script layouts get their own binders, and every other
 * id falls back to the preview binder.
 */
package com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBFactory

object GameListVHBFactory : VHBFactory {
    fun getGameListVHB(param: GameListVHBParam, id: Int): GameListViewHolderBinder {
        return when(id) {
            R.layout.component_game_game_list_mobile -> GameListMobileVHB(param)
            R.layout.component_game_game_list_script -> GameListScriptVHB(param)
            else -> GameListPreviewVHB(param)
        }
    }
}
