package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.community.ExpressionTextViewV2
import com.elneren.common.view.utils.setTagText
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.view.QMUIRadiusImageView

/** The body of a configurable video post card: its title and its cover with a play mark. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostBody7ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tvTitle = ExpressionTextViewV2(context)
    private val ivCover = QMUIRadiusImageView(context)

    init {
        orientation = VERTICAL
        val margin = ViewUtils.dp2px(context, 12f)
        setPadding(margin, 0, margin, 0)
        tvTitle.id = R.id.tv_title
        tvTitle.maxLines = 2
        tvTitle.ellipsize = TextUtils.TruncateAt.END
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.general_color_text_1_day_night))
        addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val coverFrame = FrameLayout(context)
        ivCover.id = R.id.iv_img
        ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
        val width = ViewUtils.getScreenWidth(context) - 2 * margin
        coverFrame.addView(ivCover, FrameLayout.LayoutParams(width, width * 9 / 16))
        coverFrame.addView(ImageView(context).apply {
            id = R.id.iv_video_play
            setImageResource(R.drawable.ic_media_play_btn_large)
        }, FrameLayout.LayoutParams(ViewUtils.dp2px(context, 38f), ViewUtils.dp2px(context, 38f), Gravity.CENTER))
        addView(coverFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = ViewUtils.dp2px(context, 8f)
        })
    }

    @ModelProp
    fun setData(model: ConfigStyleLinkFeedsFlowItemModel?) {
        if (model == null) return
        setTagText(context, tvTitle, model.getFeedTitle())
        ivCover.refreshFeedsFlowItemCoverVer(model.linkContent.thumbs?.firstOrNull())
    }
}
