package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbutils.utils.ViewUtils

/** The foot of a configurable post card: how many awards, comments and views it has. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostFooterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    init {
        id = R.id.tv_comment
        val margin = ViewUtils.dp2px(context, 12f)
        setPadding(margin, ViewUtils.dp2px(context, 8f), margin, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        setTextColor(ContextCompat.getColor(context, R.color.general_color_text_4_day_night))
    }

    @ModelProp
    fun setData(model: ConfigStyleLinkFeedsFlowItemModel?) {
        if (model == null) return
        text = context.getString(R.string.feeds_item_counts, model.linkAwardNum, model.commentNum, model.viewedNum)
    }
}
