/*
 * Serializable holder of a popup tool card's content, game type and icon.
 */
package com.elneren.data.bean.gametool

import java.io.Serializable

data class PopupToolCardObj(
    var content: String?,
    var game_type: String?,
    var icon: String?,
) : Serializable
