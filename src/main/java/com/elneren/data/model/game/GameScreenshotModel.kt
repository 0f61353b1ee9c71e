/*
 * Carries one screenshot entry as nullable strings and a checked flag that starts false.
 */
package com.elneren.data.model.game

data class GameScreenshotModel(
    val thumbnail: String? = null,
    val type: String? = null,
    val url: String? = null,
    val checked: Boolean = false
)
