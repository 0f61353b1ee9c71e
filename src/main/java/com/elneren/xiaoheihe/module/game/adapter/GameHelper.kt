/*
 * Picks the game list row layout for a game from its game_type: "mobile" and "script" get their
 * own layouts, and any other value, null included, gets the normal one.
 */
package com.elneren.xiaoheihe.module.game.adapter

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.game.GameObj
import kotlin.LazyThreadSafetyMode

class GameHelper {
    fun getGameListLayoutID(data: GameObj): Int {
        return if (data.game_type == "mobile") {
            R.layout.component_game_game_list_mobile
        } else if (data.game_type == "script") {
            R.layout.component_game_game_list_script
        } else {
            R.layout.component_game_game_list_normal
        }
    }

    companion object {
        @JvmStatic
        val instance: GameHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameHelper()
        }
    }
}
