/*
 * Renders a Glance home-screen widget card for a limited-time free offer. The main composable
 * reads the cover and platform bitmaps and the payload's start and end times, then decides whether
 * the offer is upcoming, running or neither. If it is neither, or there is no cover, it shows a
 * placeholder. Otherwise it draws the cover with an optional platform icon at the top and, at the
 * bottom, the name and a time block. drawStartTimeInfo draws the time block for an upcoming offer
 * and drawEndTimeInfo for a running one. Tapping the card opens the bridge activity with the
 * widget type and the state's protocol.
 */
@file:JvmName("AddToCartGlanceWidgetKt")

package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.LocalAppWidgetOptions
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.DateUtils
import com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSizeParser

import kotlin.math.max

/**
 * Both times are compared with the clock only while this composes, so the shown state changes only
 * when the widget is recomposed.
 */
@SuppressLint("RestrictedApi")
@Composable
internal fun drawAddToCartWidgetContent(
    context : Context,
    uiState: AddToCartWidgetState,
) {
    val background = uiState.images?.coverImage?.bitmap
    val icon = uiState.images?.platImage?.bitmap
    val startTime = uiState.widgetData.payload?.start_time
    val endTime  = uiState.widgetData.payload?.end_time

    // payload times are in seconds
    val startTimestamp = NumberUtils.parseLong(startTime) * 1000L
    // A parsed value of 0 stays 0 after scaling, and the checks below treat 0 as no time set.
    val endTimestamp = 1000L * NumberUtils.parseLong(endTime)

    // start is true only for a set start time still in the future, and end only for a set end time
    // still in the future. Both can be true before an offer that has a known end. Both are false
    // once the end has passed.
    val start = startTimestamp != 0L && startTimestamp > System.currentTimeMillis()
    val end = endTimestamp != 0L && endTimestamp > System.currentTimeMillis()

    // outside of a free period only the placeholder is shown
    val image = if (background == null || (!start && !end)) {
        ImageProvider(R.drawable.app_widget_placeholder)
    } else {
        ImageProvider(background)
    }
    // size applies one value to both width and height, so the card is square with a side equal to
    // the width read from the widget options.
    val widgetSize = WidgetSizeParser.readWidth(LocalAppWidgetOptions.current)
    Box(
        modifier = GlanceModifier
            .size(widgetSize.dp)
            .appWidgetBackground()
            .background(
                image,
                ContentScale.Crop,
            )
            .clickable(
                actionStartActivity(
                    IxriLinWidgetProtocolBridgeActivity.newIntentWithTarget(
                        context,
                        AddToCartWidgetDefinition.type,
                        uiState.protocol,
                    ),
                ),
            )
            .cornerRadius(22.dp)
            .padding(13.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // These early returns leave the Box empty, so the placeholder background chosen above is
        // never covered by an icon or text.
        if (background == null) {
            return@Box
        }
        if (!start && !end) {
            return@Box
        }
        // The icon row is drawn only when a platform bitmap exists. Its end alignment puts the
        // 24dp icon in the top-right corner.
        if (icon != null) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                horizontalAlignment = Alignment.End,
            ) {
                Image(
                    ImageProvider(icon),
                    context.getString(R.string.platform),
                    modifier = GlanceModifier
                        .size(24.dp)
                )
            }
        }
        // With fillMaxHeight and bottom alignment, the name and time block sit at the bottom of
        // the card, below the icon row.
        Column(
            modifier = GlanceModifier.fillMaxHeight(),
            verticalAlignment = Alignment.Bottom,
        ) {
            val name = uiState.widgetData.payload?.name

            if (name != null) {
                Text(
                    name,
                    maxLines = 2,
                    style = TextStyle(
                        color = ColorProvider(R.color.white),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )
            }

            // When start and end are both true, the upcoming branch wins. drawEndTimeInfo is
            // reached only when end is true, so its remaining time is positive.
            if (start) {
                drawStartTimeInfo(startTimestamp)
            } else {
                drawEndTimeInfo(endTimestamp)
            }
        }
    }
}

/**
 * Shows a countdown of whole days or hours until endTimestamp, with a unit label that matches the
 * unit counted.
 */
@SuppressLint("RestrictedApi")
@Composable
private fun drawEndTimeInfo(
    endTimestamp: Long,
) {
    // The difference is taken against the clock again here, a moment after the caller's check, so
    // it can be slightly smaller than what the caller saw.
    val diffTime = endTimestamp - System.currentTimeMillis()
    // more than a day left: count days, else hours (at least one)
    val dayOrHour = diffTime > 86400000L
    // Integer division truncates. 2.5 days (216000000 ms) shows 2 days, and exactly 86400000 ms is
    // not greater than a day, so it shows 24 hours. 30 minutes (1800000 ms) divides to 0 hours and
    // is raised to 1.
    val time = if (dayOrHour) diffTime / 86400000L else max(1L, diffTime / 3600000L)

    Column {
        Text(
            "当前限免",
            style = TextStyle(
                color = ColorProvider(R.color.white_alpha70),
                fontSize = 10.sp
            ),
        )
        Spacer(modifier = GlanceModifier.fillMaxWidth().height(9.dp))
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                "剩余",
                modifier = GlanceModifier
                    .padding(end = 3.dp, bottom = 0.5.dp),
                style = TextStyle(
                    color = ColorProvider(R.color.white_alpha70),
                    fontSize = 12.sp,
                ),
            )
            Box(
                modifier = GlanceModifier
                    .cornerRadius(3.dp)
                    .background(R.color.white_alpha30)
                    .wrapContentSize()
                    .padding(horizontal = 3.dp),
            ) {
                // Only the number sits inside the translucent rounded box. The unit text that
                // follows it stays outside.
                Text(
                    time.toString(),
                    style = TextStyle(
                        color = ColorProvider(R.color.white),
                        fontSize = 20.sp
                    ),
                )
            }

            // Uses the same dayOrHour flag as the count, so the label always matches how time was
            // computed.
            Text(
                if (dayOrHour) {
                    "天"
                } else {
                    "小时"
                },
                modifier = GlanceModifier
                    .padding(
                        start = 3.dp,
                    ),
                style = TextStyle(
                    color = ColorProvider(R.color.white_alpha70),
                    fontSize = 12.sp,
                )
            )
        }
    }

}

/**
 * Shows the upcoming label and the start date formatted as month and day. There is no countdown
 * here, so only the calendar day of startTimestamp affects the output.
 */
@SuppressLint("RestrictedApi")
@Composable
private fun drawStartTimeInfo(
    startTimestamp: Long,
) {
    Column {
        Text(
            "即将限免",
            style = TextStyle(
                color = ColorProvider(R.color.white_alpha70),
                fontSize = 10.sp
            ),
        )
        // This gap is 14dp, compared with 9dp in the countdown, and the row is centred vertically
        // rather than bottom-aligned.
        Spacer(modifier = GlanceModifier.fillMaxWidth().height(14.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = GlanceModifier
                    .cornerRadius(3.dp)
                    .background(R.color.white_alpha10)
                    .wrapContentSize()
                    .padding(start = 6.dp, end = 8.dp),
            ) {
                Text(
                    DateUtils.format(startTimestamp, "MM月dd日"),
                    style = TextStyle(
                        color = ColorProvider(R.color.white),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )
            }


            // Trailing label after the date box, spaced 3dp from it like the unit label in the
            // countdown.
            Text(
                "可领取",
                modifier = GlanceModifier
                    .padding(
                        start = 3.dp,
                    ),
                style = TextStyle(
                    color = ColorProvider(R.color.white_alpha70),
                    fontSize = 12.sp,
                )
            )
        }
    }
}
