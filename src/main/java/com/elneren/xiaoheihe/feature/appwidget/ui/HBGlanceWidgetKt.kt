/*
 * Builds the placeholder a widget shows when its state is privacy-blocked;
 * HBGlanceWidget.HBWidgetContent calls it with the widget's style in place of the widget's own
 * content. It draws a rounded full-size card holding a brand header and a centred notice. When the
 * app's launch intent resolves, a tap on the card opens the app. The style value only changes how
 * the header row is laid out.
 */
@file:JvmName("HBGlanceWidgetKt")

package com.elneren.xiaoheihe.feature.appwidget.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.elneren.feature.widget.R

@SuppressLint("RestrictedApi")
@Composable
fun PrivacyBlocked(context: Context, style: Int) {
    // The launch intent is null when the package has no launcher entry, and then the card gets no
    // click action. Starting an activity from outside an activity context needs
    // FLAG_ACTIVITY_NEW_TASK.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
    }
    // The padding of 16dp horizontal and 13dp vertical insets both the header and the centred
    // notice box, since both are children of this Box.
    val modifier = GlanceModifier
        .fillMaxSize()
        .cornerRadius(22.dp)
        .padding(horizontal = 16.dp, vertical = 13.dp)
        .appWidgetBackground()
        .background(ColorProvider(R.color.color_bg_page_day_night))
        .let {
            // Only a resolved intent is wrapped in actionStartActivity, and otherwise the modifier
            // is passed on unchanged.
            if (intent != null) {
                it.clickable(actionStartActivity(intent))
            } else {
                it
            }
        }
    Box(modifier = modifier) {
        // Style 1 stretches the header row across the full width with its content held at the
        // start. Any other value, such as 0 or 2, gives a row sized to its content. Both branches
        // draw the same icon and text.
        if (style == 1) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Horizontal.Start,
                verticalAlignment = Alignment.Vertical.CenterVertically
            ) {
                // The logo is tinted with the primary text color so it matches the brand name
                // beside it. Its content description reuses the brand name string.
                Image(
                    provider = ImageProvider(R.drawable.ic_ixrilin_logo_small),
                    contentDescription = context.getString(R.string.widget_brand_name),
                    modifier = GlanceModifier.size(16.dp),
                    colorFilter = ColorFilter.tint(ColorProvider(R.color.color_text_primary_day_night))
                )
                Spacer(modifier = GlanceModifier.width(6.dp))
                Text(
                    text = context.getString(R.string.widget_brand_name),
                    style = TextStyle(
                        color = ColorProvider(R.color.color_text_primary_day_night),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )
            }
        } else {
            Row(
                verticalAlignment = Alignment.Vertical.CenterVertically,
            ) {
                Image(
                    provider = ImageProvider(R.drawable.ic_ixrilin_logo_small),
                    contentDescription = context.getString(R.string.widget_brand_name),
                    modifier = GlanceModifier.size(16.dp),
                    colorFilter = ColorFilter.tint(ColorProvider(R.color.color_text_primary_day_night))
                )
                Spacer(modifier = GlanceModifier.width(6.dp))
                Text(
                    text = context.getString(R.string.widget_brand_name),
                    style = TextStyle(
                        color = ColorProvider(R.color.color_text_primary_day_night),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )
            }
        }
        // Box stacks its children, so this full-size box lies over the header rather than below
        // it, and the notice is centred in the whole padded card.
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The notice is limited to two lines, so longer text is cut off.
            Text(
                text = context.getString(R.string.widget_privacy_blocked_desc),
                style = TextStyle(
                    color = ColorProvider(R.color.color_text_tertiary_day_night),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                ),
                maxLines = 2
            )
        }
    }
}
