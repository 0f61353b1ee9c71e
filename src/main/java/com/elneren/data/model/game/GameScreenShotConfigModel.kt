/*
 * Screenshot share settings default to image-only sharing with URL copying disabled.
 */
package com.elneren.data.model.game

import com.elneren.data.model.share.IShareConfigModel

data class GameScreenShotConfigModel(
    override val onlyShareImage: Boolean = true,
    override val canCopyUrl: Boolean = false
) : IShareConfigModel
