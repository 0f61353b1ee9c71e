/*
 * Groups an Xbox account's home data (stats, base info, game, friend and screenshot lists, header
 * entries) into one serializable object.
 */
package com.elneren.xiaoheihe.bean.game.xbox

import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.account.GameOverviewObj
import com.elneren.xiaoheihe.bean.game.XboxBaseAccountInfo
import java.io.Serializable

/**
 * Every section is nullable and mutable, so callers must null-check each one; Java serialization
 * also needs any non-null nested value to be serializable.
 */
data class XboxHomeInfo(
        var stat: ArrayList<GameOverviewObj>?,
        var base_info: XboxBaseAccountInfo?,
        var game_list: XboxGameInfoWrapper?,
        var friend_list: XboxFriendInfoWrapper?,
        var screenshot_list: XboxScreenShotInfoWrapper?,
        var header: ArrayList<KeyDescObj>?
) : Serializable
