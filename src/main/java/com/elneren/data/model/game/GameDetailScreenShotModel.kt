/*
 * Holds a game detail screenshot as a PublishModel with an image path.
 */
package com.elneren.data.model.game

import android.os.Bundle
import com.elneren.data.model.share.PublishModel

/**
 * extra has no default, so every caller must pass a Bundle or null.
 */
data class GameDetailScreenShotModel (
        override val isPreview: Boolean = true,
        override val imgPath: String? = null,
        override val allowPublish: Boolean = true,
        val path: String? = null,
    val extra: Bundle?
) : PublishModel
