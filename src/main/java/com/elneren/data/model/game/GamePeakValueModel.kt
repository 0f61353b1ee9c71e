/*
 * Pairs a time with a peak value, both nullable strings.
 */
package com.elneren.data.model.game

data class GamePeakValueModel(
    val time: String? = null,
    val peakValue: String? = null
) {

}
