/*
 * Builds the widget's header row: a 40dp avatar box, an 8dp gap, then a column of text details
 * that fills the rest of the row. SteamInfoColumnContent places this row inside its 40dp header.
 * The same payload and image cache are passed down to both children.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.meituan.robust.ChangeQuickRedirect
import kotlin.jvm.functions.Function3

class SteamInfoRowContent(
    private val imageCacheResult: SteamWallImages,
    private val payload: SteamWallWidgetPayload
) {
    @Composable
    @Suppress("LocalVariableName", "UnusedReceiverParameter")
    fun invoke(
        p1: RowScope,
        p2: Composer?,
        p3: Int
    ) {
        // The 40dp square matches the header height set by SteamInfoColumnContent, so the avatar
        // fills the row vertically.
        Box(
            modifier = GlanceModifier.size(40.dp),
            contentAlignment = Alignment.Center
        ) {
            // Unlike its siblings, this child takes no layout scope and receives only p2 and p3.
            SteamInfoAvatarContent(imageCacheResult).invoke(p2, p3)
        }
        Spacer(modifier = GlanceModifier.fillMaxHeight().width(8.dp))
        // fillMaxSize takes the width left after the avatar and gap. The padding leaves 36dp of
        // the 40dp height for details: 1dp at the top and 3dp at the bottom.
        Column(
            modifier = GlanceModifier.fillMaxSize().padding(top = 1.dp, bottom = 3.dp)
        ) {
            SteamInfoDetailsContent(payload, imageCacheResult).invoke(this, p2, p3)
        }
    }

    companion object {
        // Robust hot-fix patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
