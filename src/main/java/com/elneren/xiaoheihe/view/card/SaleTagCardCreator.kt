/*
 * Builds one tag label for a horizontal row. It reads the CassetteTagObj at the given position and
 * makes a 16dp-high TextView with a thin rounded outline. The text and outline share the tag's own
 * color, or fall back to resource colors when the tag has none. Every label after the first gets a
 * left margin so the gap falls between tags.
 */
package com.elneren.xiaoheihe.view.card

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.cassette.CassetteTagObj
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.ResourceUtils

class SaleTagCardCreator : CardCreator {
    override fun createCard(
        containerView: ViewGroup,
        position: Int,
        param: CardParam<*>
    ): View {
        // The cast throws ClassCastException if the list element at this position is not a
        // CassetteTagObj.
        val data = param.dataList[position] as CassetteTagObj
        val card = TextView(param.context)
        val borderColor: Int
        // A null or empty color selects the two resource colors, one for text and one for border.
        // A non-empty color is parsed once for each use, so text and outline always match.
        if (data.color.isNullOrEmpty()) {
            card.setTextColor(ResourceUtils.getColor(R.color.tile_bg_color))
            borderColor = ResourceUtils.getColor(R.color.border_color_1)
        } else {
            card.setTextColor(ResourceUtils.parseColor(data.color))
            borderColor = ResourceUtils.parseColor(data.color)
        }
        // The rounded-rect drawable has a transparent fill, so only the stroke in borderColor is
        // visible around the text.
        card.setBackgroundDrawable(
            DrawableUtils.getStrokeDrawable(
                DrawableUtils.getRoundRectDrawable(
                    param.context,
                    R.color.transparent, 2f
                ), param.context, borderColor, 0.5f
            )
        )
        card.gravity = Gravity.CENTER
        card.text = data.value
        card.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
        card.setPadding(DisplayUtils.dp2px(param.context, 4F), 0, DisplayUtils.dp2px(param.context, 4F), 0)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            DisplayUtils.dp2px(param.context, 16F)
        )
        params.gravity = Gravity.CENTER_VERTICAL
        card.layoutParams = params

        // The margin is set after layoutParams is assigned, and it still takes effect because
        // params is the same object the view holds.
        if (position != 0) {
            params.leftMargin = param.margin
        }
        // The data object rides on the view's tag so later code can get it back from the view.
        card.tag = data
        return card
    }
}
