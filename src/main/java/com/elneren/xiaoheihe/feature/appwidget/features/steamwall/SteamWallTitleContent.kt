/*
 * Renders two stacked lines of text from string resources: a title and a smaller, dimmer hint
 * below it, separated by a 2dp gap. The strings are resolved through the stored Context each time
 * invoke runs, so they follow that Context's resources. SteamWallAvatarRowContent calls this from
 * inside its Column.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.elneren.feature.widget.R
import com.meituan.robust.ChangeQuickRedirect
import kotlin.jvm.functions.Function3

class SteamWallTitleContent(
    private val context: Context
) {

    @Composable
    @Suppress("LocalVariableName", "UnusedReceiverParameter")
    fun invoke(
        p1: ColumnScope,
        p2: Composer?,
        p3: Int
    ) {
        // The title is styled 14sp, medium weight, full white, which sets it above the hint line.
        Text(
            text = context.getString(R.string.steam),
            style = TextStyle(
                color = ColorProvider(R.color.white),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        // This 2dp gap matches the spacing above the account-age line in SteamInfoDetailsContent.
        Spacer(modifier = GlanceModifier.fillMaxWidth().height(2.dp))
        // The hint uses the 10sp, 70% white style shared with the account-age line in
        // SteamInfoDetailsContent.
        Text(
            text = context.getString(R.string.bind_steam_hint),
            style = TextStyle(
                color = ColorProvider(R.color.white_alpha70),
                fontSize = 10.sp,
            ),
        )
    }

    companion object {
        // Robust hot-fix patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
