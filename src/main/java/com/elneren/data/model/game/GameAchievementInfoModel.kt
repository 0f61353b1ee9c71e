/*
 * Holds one game's achievement and playtime figures, keeping most values as nullable strings and
 * the three counts as integers.
 */
package com.elneren.data.model.game

import com.elneren.data.model.account.AchieveModel
import com.meituan.robust.ChangeQuickRedirect

/**
 * Every property has a default, so callers may pass any subset by name; absent strings stay null
 * and counts stay 0. copy keeps the same items list instance.
 */
data class GameAchievementInfoModel(
    val gold: String? = null,
    val silver: String? = null,
    val bronze: String? = null,
    val achievementClearedIcon: String? = null,
    val isCleared: String? = null,
    val showClearedIcon: String? = null,
    val totalGamerscore: String? = null,
    val currentGamerscore: String? = null,
    val commentCreateAt: String? = null,
    val achievedExp: String? = null,
    val achievementExp: String? = null,
    val achieved: Int = 0,
    val achievedCount: Int = 0,
    val achievementCount: Int = 0,
    val items: MutableList<AchieveModel>? = null,
    val playtime2weeks: String? = null,
    val playtimeForever: String? = null,
    val playtimePercent: String? = null,
    val achievedPoint: String? = null,
    val achievedRank: String? = null,
    val playtimeRank: String? = null
) {
    companion object {
        /**
         * Exposed to Java as a plain static field with no accessor; it starts null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
