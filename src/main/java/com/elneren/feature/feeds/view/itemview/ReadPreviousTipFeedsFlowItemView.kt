/*
 * A feed list row that shows a tip about what was read previously, and passes taps on its inner
 * rounded box to a listener. The init block sets a fixed size and background, inflates the
 * binding, then waits for the first pre-draw to paint the rounded box. Epoxy uses the generated
 * model to set the click listener.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.elneren.feature.feeds.R
import com.elneren.hbutils.utils.BackgroundUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.databinding.ReadPreviousTipBinding

/**
 * 查看更多上一次阅读提示信息 FrameLayout
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ReadPreviousTipFeedsFlowItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in init and used by both the pre-draw callback and the listener setter.
     */
    private val binding: ReadPreviousTipBinding

    init {
        // Fixed 40dp height; Epoxy's match-width, wrap-content params replace these when bound.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dp2px(context, 40f)).apply {
            topMargin = -ViewUtils.dp2px(context, 4f) // 稍微往上移动
        }
        background = ColorDrawable(context.getColor(R.color.general_color_bg_4_day_night))
        // The two-argument inflate adds the layout's children straight into this FrameLayout, with
        // no extra wrapper view.
        binding = ReadPreviousTipBinding.inflate(LayoutInflater.from(context), this)
        // This runs only once, just before the first frame, so the corner radius is read from the
        // laid-out view. If the size changes later, the first background stays.
        binding.vgPreviousTips.doOnPreDraw {
            binding.vgPreviousTips.background = BackgroundUtils.createBackground(
                context, R.color.general_color_bg_2_day_night, ViewUtils.getCornerRadius(context, binding.vgPreviousTips)
            )
        }
    }

    /**
     * Epoxy sets this to null when the model is unbound, which clears the listener. Only
     * vgPreviousTips gets the listener, so taps on the outer frame do nothing.
     */
    @CallbackProp
    fun setItemViewClickListener(listener: View.OnClickListener?) {
        binding.vgPreviousTips.setOnClickListener(listener)
    }
}
