/*
 * Draws a discount app widget as a two-by-two grid of game covers. Each cell pairs the cover
 * bitmap and the game entry at the same index, 0 to 3, with a price label in its top-left corner.
 * Tapping a cell starts the bridge activity for that game. The outer corner radius is worked out
 * once and reused for every cell, so the cells' corners follow the widget's own rounded edge.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.discount

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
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
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity
import com.elneren.xiaoheihe.feature.appwidget.data.model.DiscountWidgetPayload

/**
 * Takes only the first four images and the first four list entries. Image and entry are matched by
 * index, so both lists must be in the same order.
 */
@SuppressLint("RestrictedApi")
@Composable
fun DiscountWidgetContent(context: Context, uiState: DiscountUiState) {
    // Entries can be null where an image failed to load. getOrNull then passes null to the cell,
    // which draws nothing.
    val bitmaps = uiState.discountImages?.images?.map { it?.bitmap }
    // A null payload or a null list gives null for every cell, so the grid stays empty apart from
    // the background.
    val dataList = (uiState.snapshot.payload as DiscountWidgetPayload?)?.list
    // Follows the launcher's widget corner radius, but never below 22dp
    val realRadius = max(
        Dp(
            ViewUtils.px2dp(
                context,
                if (Build.VERSION.SDK_INT >= 31) context.resources.getDimension(
                    android.R.dimen.system_app_widget_background_radius
                ) else 0f
            )
        ),
        22.dp
    )
    // The 9dp outer padding equals the 9dp spacers, so the gaps around and between the cells
    // match. Each cell's radius is the outer radius minus that padding, which keeps the corners
    // concentric. For example, a 22dp outer radius gives 13dp cells.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .appWidgetBackground()
            .background(R.color.color_bg_page_day_night)
            .cornerRadius(realRadius)
            .padding(9.dp),
        contentAlignment = Alignment.TopStart,
        content = {
            Column(
                modifier = GlanceModifier.fillMaxSize(),
                content = {
                    Row(
                        modifier = GlanceModifier.defaultWeight().fillMaxWidth(),
                        content = {
                            GameImageItem(
                                context = context,
                                bitmap = bitmaps?.getOrNull(0),
                                data = dataList?.getOrNull(0),
                                modifier = GlanceModifier.defaultWeight(),
                                radius = realRadius - 9.dp
                            )
                            Spacer(modifier = GlanceModifier.width(9.dp))
                            GameImageItem(
                                context = context,
                                bitmap = bitmaps?.getOrNull(1),
                                data = dataList?.getOrNull(1),
                                modifier = GlanceModifier.defaultWeight(),
                                radius = realRadius - 9.dp
                            )
                        }
                    )

                    Spacer(modifier = GlanceModifier.fillMaxWidth().height(9.dp))
                    
                    Row(
                        modifier = GlanceModifier.defaultWeight().fillMaxWidth(),
                        content = {
                            GameImageItem(
                                context = context,
                                bitmap = bitmaps?.getOrNull(2),
                                data = dataList?.getOrNull(2),
                                modifier = GlanceModifier.defaultWeight(),
                                radius = realRadius - 9.dp
                            )
                            Spacer(modifier = GlanceModifier.width(9.dp))
                            GameImageItem(
                                context = context,
                                bitmap = bitmaps?.getOrNull(3),
                                data = dataList?.getOrNull(3),
                                modifier = GlanceModifier.defaultWeight(),
                                radius = realRadius - 9.dp
                            )
                        }
                    )
                }
            )
        }
    )
}

/**
 * Draws one grid cell: a cropped, rounded cover that can be tapped, with an optional price label
 * on top. It depends on the caller for the weight modifier and the inner radius.
 */
@SuppressLint("RestrictedApi")
@Composable
private fun GameImageItem(
    context: Context,
    bitmap: Bitmap?,
    data: DiscountWidgetPayload.GameDiscountObj?,
    modifier: GlanceModifier,
    radius: Dp
) {
    // If either the bitmap or the data is missing, nothing is emitted. The cell then takes no
    // weight share, and the spacer beside it stays.
    if (bitmap == null || data == null) return
    val lowest = StringUtils.isTrue(data.ixrilin_price?.`is_lowest`)
    val isNewLowestInHistory = StringUtils.isTrue(data.ixrilin_price?.`new_lowest`)
    // The label is chosen in priority order: a new historical low first, then a historical low,
    // otherwise the discount percent. For example, a discount of "30" gives "-30%".
    val text: String = when {
        isNewLowestInHistory -> context.getString(R.string.new_lowest_in_history)
        lowest -> context.getString(R.string.lowest_in_history)
        else -> "-${data.ixrilin_price?.discount}%"
    }
    // The colour uses the same priority as the label, so label and colour always agree.
    val color: ColorProvider = when {
        isNewLowestInHistory -> ColorProvider(R.color.color_game_price_new_low_day_night)
        lowest -> ColorProvider(R.color.color_game_price_low_day_night)
        else -> ColorProvider(R.color.black_alpha80)
    }
    // Price tag over the cover, hidden when there is no discount
    @Composable
    fun OverlayPriceView() {
        // This check comes before the lowest flags. A game flagged as lowest but with an empty or
        // "0" discount shows no label.
        if (StringUtils.isEmpty(data.ixrilin_price?.`discount`) || data.ixrilin_price?.`discount` == "0") return
        // Font weight depends only on the lowest flag: Medium when it is set, else Bold. The
        // new-lowest flag does not change it.
        Text(
            text = text,
            modifier = if (radius > 20.dp) {
                GlanceModifier
                    .background(color)
                    .padding(start = 10.dp, top = 1.5.dp, end = 4.dp, bottom = 2.5.dp)
            } else {
                GlanceModifier
                    .background(color)
                    .padding(start = 6.dp, top = 1.5.dp, end = 5.dp, bottom = 2.5.dp)
            },
            style = TextStyle(
                color = ColorProvider(R.color.white),
                fontSize = 10.sp,
                fontWeight = if (lowest) FontWeight.Medium else FontWeight.Bold
            )
        )
    }
    // The cover is a background cropped to fill the cell, then clipped to the radius.
    // fillMaxHeight stretches the cell to the row's weighted height. The click passes the widget
    // type, appid and game_type to the bridge activity.
    Box(
        modifier = modifier
            .background(ImageProvider(bitmap), ContentScale.Crop)
            .cornerRadius(radius)
            .clickable(
                actionStartActivity(
                    IxriLinWidgetProtocolBridgeActivity.newGameIntent(
                        context,
                        DiscountWidgetSpec.type,
                        data.appid,
                        data.game_type
                    )
                )
            )
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
        content = {
            OverlayPriceView()
        }
    )
}
