/*
 * Fills the text area beside the header avatar. It shows a row of avatar-related details from the
 * payload and image cache, then a 2dp gap, then a line for the account age if one is present.
 * SteamInfoRowContent hosts it inside a Column, which supplies the ColumnScope that invoke takes.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.meituan.robust.ChangeQuickRedirect
import kotlin.jvm.functions.Function3

class SteamInfoDetailsContent(
    private val payload: SteamWallWidgetPayload,
    private val imageCacheResult: SteamWallImages
) {
    @Composable
    @Suppress("LocalVariableName", "UnusedReceiverParameter")
    fun invoke(p1: ColumnScope, p2: Composer?, p3: Int) {
        // wrapContentHeight lets this row size to its contents, so the age line sits directly
        // under it.
        Row(
            modifier = GlanceModifier.wrapContentHeight(),
        ) {
            // The Row's scope is handed on as the RowScope argument, with p2 and p3 passed through
            // unchanged.
            SteamInfoDetailsAvatarContent(
                payload = payload,
                imageCacheResult = imageCacheResult
            ).invoke(this, p2, p3)
        }
        // 年限
        Spacer(modifier = GlanceModifier.fillMaxWidth().height(2.dp))
        // When account_year is null, no text is emitted and the column ends at the spacer. With
        // account_year = 5, the line reads "年限：5".
        payload.let {
            if (it.account_year != null) {
                // Uses the same 10sp, 70% white style as the secondary hint in
                // SteamWallTitleContent.
                Text(
                    text = "年限：${it.account_year}",
                    style = TextStyle(
                        color = ColorProvider(R.color.white_alpha70),
                        fontSize = 10.sp,
                    ),
                )
            }
        }
    }

    companion object {
        // Robust hot-fix patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
