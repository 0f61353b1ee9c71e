/*
 * Lays out one 40dp-high Glance row, indented 16dp at the start and vertically centred, and fills
 * it with the avatar row content built from the held Context.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.height
import androidx.glance.layout.padding

internal class SteamWallContentLambda(
    private val context: Context
) {
    @Composable
    fun Content() {
        Row(
            modifier = GlanceModifier.height(40.dp).padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar content is invoked by hand with this Row's scope and the active composer,
            // so it is composed inside the row.
            SteamWallAvatarRowContent(context).invoke(this, currentComposer, 0)
        }
    }
}
