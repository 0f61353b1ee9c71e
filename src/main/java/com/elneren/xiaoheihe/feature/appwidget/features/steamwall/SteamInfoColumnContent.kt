/*
 * Lays out the main column of the Steam wall widget: a fixed 40dp header row, then the account
 * info block, then the friends list, with weighted spacers sharing out whatever height is left.
 * Each child gets only its slice of the payload and the preloaded image cache. The method builds
 * its weights inside with(p1), so it must be invoked from within a Glance Column that supplies
 * that ColumnScope.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.meituan.robust.ChangeQuickRedirect
import kotlin.jvm.functions.Function3

class SteamInfoColumnContent(
    private val payload: SteamWallWidgetPayload,
    private val useBackground: Boolean,
    private val context: Context,
    private val imageCacheResult: SteamWallImages
) {
    @Composable
    @Suppress("LocalVariableName", "UnusedReceiverParameter")
    fun invoke(
        p1: ColumnScope,
        p2: Composer?,
        p3: Int
    ) {

        // The header has a fixed 40dp height, so the weighted spacers below can never shrink it.
        Row(
            modifier = GlanceModifier.height(40.dp).padding(start = 16.dp),
        ) {
            // Passes the Row's own scope (this) on, together with the same p2 and p3 this method
            // received.
            SteamInfoRowContent(
                imageCacheResult = imageCacheResult,
                payload = payload
            ).invoke(this, p2, p3)
        }
        // All seven spacers carry equal default weight, three above the account info and four
        // below, so spare height splits 3:4; with 70dp spare, 30dp goes above and 40dp below.
        Spacer(modifier = with(p1) { GlanceModifier.fillMaxWidth().defaultWeight() })
        Spacer(modifier = with(p1) { GlanceModifier.fillMaxWidth().defaultWeight() })
        Spacer(modifier = with(p1) { GlanceModifier.fillMaxWidth().defaultWeight() })
        // useBackground is consumed only here.
        SteamAccountInfo(payload.game_overview, useBackground)
        Spacer(modifier = with(p1) { GlanceModifier.fillMaxWidth().defaultWeight() })
        Spacer(modifier = with(p1) { GlanceModifier.fillMaxWidth().defaultWeight() })
        Spacer(modifier = with(p1) { GlanceModifier.fillMaxWidth().defaultWeight() })
        Spacer(modifier = with(p1) { GlanceModifier.fillMaxWidth().defaultWeight() })
        // Friend avatars come from the cache, while the list order and data come from
        // payload.friends.
        SteamFriendsList(context, imageCacheResult.friendImages, payload.friends)
    }

    companion object {
        // Robust hot-fix patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
