/*
 * Shows a post in the feed with the title and description on the left and a cover image on the
 * right, building its view tree in code. The init block creates the views once. setData then
 * restyles the text, binds the title, description and cover, and resizes the image to the screen
 * width. It also limits the description's lines so the title and description together stay within
 * a line budget.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.community.ExpressionTextViewV2
import com.elneren.common.view.utils.setTagText
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.xiaoheihe.view.QMUIRadiusImageView
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.common.common.provider.UiKitProvider

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT
)
class ModularPostBody4ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val iv_img: QMUIRadiusImageView
    private val tv_title: ExpressionTextViewV2
    private val tv_content: ExpressionTextViewV2

    init {
        val horizontalMargins = ViewUtils.dp2px(context, 12f)
        setPadding(horizontalMargins, 0, horizontalMargins, 0)

        // The image is pinned to the end and centered vertically. Its starting size of 113x100dp
        // is replaced in setData.
        iv_img = QMUIRadiusImageView(context).apply {
            id = R.id.iv_img
            layoutParams = RelativeLayout.LayoutParams(
                ViewUtils.dp2px(context, 113f),
                ViewUtils.dp2px(context, 100f)
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.CENTER_VERTICAL)
                marginStart = ViewUtils.dp2px(context, 8f)
            }
        }
        // The image is added first with an id, so the text container can be placed START_OF it.
        addView(iv_img)

        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                // This rule limits the MATCH_PARENT width to the space left of the image.
                addRule(RelativeLayout.START_OF, iv_img.id)
            }
        }

        tv_title = ExpressionTextViewV2(context).apply {
            id = R.id.tv_title
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ViewUtils.dp2px(context, 3f)
            }
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            // These text sizes and line heights are overridden by applyTextStyle on each setData.
            setCustomLineHeight(ViewUtils.sp2px(context, 25f))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            typeface = Typeface.SANS_SERIF
            setTextColor(ContextCompat.getColor(context, R.color.general_color_text_1_day_night))
        }
        textContainer.addView(tv_title)

        tv_content = ExpressionTextViewV2(context).apply {
            id = R.id.tv_content
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            setCustomLineHeight(ViewUtils.sp2px(context, 22f))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.general_color_text_2_day_night))
        }
        textContainer.addView(tv_content)
        addView(textContainer)
    }

    @ModelProp
    fun setData(model: ConfigStyleLinkFeedsFlowItemModel?) {
        // A null model leaves the previous content in place.
        if (model == null) return

        applyTextStyle(context, tv_title, tv_content)

        setTagText(context, tv_title, model.linkContent.title)
        tv_content.bindDescription(model)
        iv_img.refreshFeedsFlowItemCoverVer(model.linkContent.thumbs?.firstOrNull())
        //计算图片宽度和描述的最大行数
        val screenWidth = ViewUtils.getScreenWidth(context)
        val maxLines: Int
        val imageWidth: Int
        // The budget is 5 lines on screens at least 414dp wide and 4 otherwise. Example: a 750px
        // screen at density 2 is under 828px, so the budget is 4 and imageWidth = (750 - 60) / 3 =
        // 230.
        if (screenWidth >= ViewUtils.dp2px(context, 414f)) {
            maxLines = 5
            imageWidth = if (screenWidth >= ViewUtils.dp2px(context, 430f)) {
                ViewUtils.dp2px(context, 400f) / 3
            } else {
                (screenWidth - ViewUtils.dp2px(context, 30f)) / 3
            }
        } else {
            maxLines = 4
            imageWidth = (screenWidth - ViewUtils.dp2px(context, 30f)) / 3
        }
        // Changing the existing params keeps the RelativeLayout rules and margin set in init.
        // Example: height = 230 * 100 / 113 = 203.
        iv_img.layoutParams = iv_img.layoutParams.apply {
            width = imageWidth
            height = (imageWidth * 100f / 113f).toInt()
        }

        // The 32dp is the 12dp padding on each side plus the image's 8dp start margin.
        val textMeasureWidth = ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 32f) - imageWidth
        // Without a text measurer the title counts as 0 lines, so the description gets the whole
        // budget.
        val textLines = UiKitProvider.getTextMeasurer()?.measureLineCount(tv_title, textMeasureWidth) ?: 0
        // The title shows at most 2 lines, so at most 2 are taken off. Example: a budget of 4 with
        // a 2-line title leaves the description 2 lines.
        if (textLines >= 2) {
            tv_content.maxLines = maxLines - 2
        } else {
            tv_content.maxLines = maxLines - textLines
        }
    }

}
