package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.community.BBSLinkCoverGroupView
import com.elneren.common.view.community.ExpressionTextViewV2
import com.elneren.common.view.utils.setTagText
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbutils.utils.ViewUtils

/** The body of a configurable post card with pictures: its title and a row of its pictures. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostBody6ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tvTitle = ExpressionTextViewV2(context)
    private val coverGroup = BBSLinkCoverGroupView(context)

    init {
        orientation = VERTICAL
        val margin = ViewUtils.dp2px(context, 12f)
        setPadding(margin, 0, margin, 0)
        tvTitle.id = R.id.tv_title
        tvTitle.maxLines = 2
        tvTitle.ellipsize = TextUtils.TruncateAt.END
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.general_color_text_1_day_night))
        addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(coverGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = ViewUtils.dp2px(context, 8f)
        })
    }

    @ModelProp
    fun setData(model: ConfigStyleLinkFeedsFlowItemModel?) {
        if (model == null) return
        setTagText(context, tvTitle, model.getFeedTitle())
        coverGroup.bindCoverGroup(model, 0)
    }
}
