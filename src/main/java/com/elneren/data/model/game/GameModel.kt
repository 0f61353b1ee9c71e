/*
 * Groups a game's info sections; only baseInfo is required, every other section is nullable and
 * defaults to null.
 */
package com.elneren.data.model.game

data class GameModel(
    val baseInfo: GameBaseInfoModel,
    val statInfo: GameStatInfoModel? = null,
    val platformInfo: GamePlatformInfoModel? = null,
    val storeInfo: GameStoreInfoModel? = null,
    val achievementInfo: GameAchievementInfoModel? = null,
    val styleInfo: GameStyleInfoModel? = null,
    val extraInfo: GameExtraModel? = null
) {
}
