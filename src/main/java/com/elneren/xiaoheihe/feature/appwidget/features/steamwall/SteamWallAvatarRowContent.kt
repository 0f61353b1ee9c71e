/*
 * Builds a static header row: a fixed placeholder avatar, an 8dp gap, and a column holding the
 * title text. Nothing here reads a payload or image cache. Only the Context is passed along, to
 * the title for resolving its strings.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.elneren.feature.widget.R
import com.meituan.robust.ChangeQuickRedirect
import kotlin.jvm.functions.Function3

class SteamWallAvatarRowContent(
    private val context: Context
) {
    @Composable
    @Suppress("LocalVariableName", "UnusedReceiverParameter")
    fun invoke(
        p1: RowScope,
        p2: Composer?,
        p3: Int
    ) {
        // The image comes from a bundled drawable, not from the image cache, so it looks the same
        // on every render.
        Image(
            provider = ImageProvider(R.drawable.steam_wall_widget_avatar_placeholder),
            contentDescription = "avatar",
            modifier = GlanceModifier.size(34.dp),
        )
        // This 8dp gap matches the one between avatar and details in SteamInfoRowContent.
        Spacer(modifier = GlanceModifier.width(8.dp))
        // The Column supplies the ColumnScope that SteamWallTitleContent's invoke requires.
        Column {
            SteamWallTitleContent(context).invoke(this, p2, p3)
        }
    }

    companion object {
        // Robust hot-fix patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
