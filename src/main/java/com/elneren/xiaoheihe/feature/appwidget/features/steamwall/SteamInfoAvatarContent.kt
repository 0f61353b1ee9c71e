package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.size
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages

/** The player's avatar, with its frame laid over it, in SteamInfoRowContent's 40dp box. */
class SteamInfoAvatarContent(
    private val imageCacheResult: SteamWallImages
) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun invoke(composer: Composer?, changed: Int) {
        imageCacheResult.avatarImage?.bitmap?.let {
            Image(provider = ImageProvider(it), contentDescription = "avatar", modifier = GlanceModifier.size(32.dp))
        }
        imageCacheResult.avatarFrameImage?.bitmap?.let {
            Image(provider = ImageProvider(it), contentDescription = "avatar frame", modifier = GlanceModifier.fillMaxSize())
        }
    }
}
