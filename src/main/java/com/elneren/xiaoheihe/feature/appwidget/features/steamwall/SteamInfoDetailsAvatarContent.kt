package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload

/** The row above the account age: the Steam nickname, then the level icon. */
class SteamInfoDetailsAvatarContent(
    private val payload: SteamWallWidgetPayload,
    private val imageCacheResult: SteamWallImages
) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun invoke(scope: RowScope, composer: Composer?, changed: Int) {
        Text(
            text = payload.nickname.orEmpty(),
            style = TextStyle(color = ColorProvider(R.color.white), fontSize = 14.sp, fontWeight = FontWeight.Medium),
            maxLines = 1,
        )
        imageCacheResult.levelIconImage?.bitmap?.let {
            Spacer(modifier = GlanceModifier.width(4.dp))
            Image(provider = ImageProvider(it), contentDescription = "level ${payload.level}", modifier = GlanceModifier.size(16.dp))
        }
    }
}
