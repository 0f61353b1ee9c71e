package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImage
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload

/** A friend on the wall with the cached avatar that shows. */
data class FriendItem(
    val widgetImage: WidgetImage,
    val friend: SteamWallWidgetPayload.FriendObj,
)

/** A friend's avatar, filling the status-coloured box. */
@Composable
fun render(item: FriendItem) {
    item.widgetImage.bitmap?.let {
        Image(
            provider = ImageProvider(it),
            contentDescription = item.friend.steamid,
            modifier = GlanceModifier.fillMaxSize().cornerRadius(2.dp),
            contentScale = ContentScale.Crop,
        )
    }
}

/** One figure of the game overview: its value over its name. */
@Composable
fun render(item: SteamWallWidgetPayload.GameOverviewObj) {
    Text(
        text = item.value.orEmpty(),
        style = TextStyle(color = ColorProvider(R.color.white), fontSize = 16.sp, fontWeight = FontWeight.Bold),
    )
    Text(
        text = item.name.orEmpty(),
        style = TextStyle(color = ColorProvider(R.color.white_alpha70), fontSize = 10.sp),
    )
}
