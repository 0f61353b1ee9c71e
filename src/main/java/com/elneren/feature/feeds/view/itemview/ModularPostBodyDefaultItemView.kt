package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.community.ExpressionTextViewV2
import com.elneren.common.view.utils.setTagText
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbutils.utils.ViewUtils

/** The body of a configurable post card without pictures: its title and description. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostBodyDefaultItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tvTitle = ExpressionTextViewV2(context)
    private val tvContent = ExpressionTextViewV2(context)

    init {
        orientation = VERTICAL
        val margin = ViewUtils.dp2px(context, 12f)
        setPadding(margin, 0, margin, 0)
        tvTitle.id = R.id.tv_title
        tvTitle.maxLines = 2
        tvTitle.ellipsize = TextUtils.TruncateAt.END
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.general_color_text_1_day_night))
        addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tvContent.id = R.id.tv_content
        tvContent.maxLines = 3
        tvContent.ellipsize = TextUtils.TruncateAt.END
        addView(tvContent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @ModelProp
    fun setData(model: ConfigStyleLinkFeedsFlowItemModel?) {
        if (model == null) return
        applyTextStyle(context, tvTitle, tvContent)
        tvTitle.maxLines = model.linkContent.contentViewStyleSetting?.titleMaxLines?.takeIf { it > 0 } ?: 2
        setTagText(context, tvTitle, model.getFeedTitle())
        tvContent.bindDescription(model)
    }
}
