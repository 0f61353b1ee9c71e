/*
 * Groups nullable string statistics with a nullable list of peak-value entries, and every field
 * defaults to null.
 */
package com.elneren.data.model.game

data class GameStatInfoModel(
    val onlinePlayer: String? = null,
    val peakUserNum: String? = null,
    val peakValues: List<GamePeakValueModel>? = null,
    val peakChange: String? = null,
    val peakTime: String? = null,
    val peakMax: String? = null
)
