/*
 * Builds a test screen that stacks one comparison row per HBDesignHeightTextView.DesignStyle
 * value. installViews inflates the layout binding, shows it and titles the bar, then walks every
 * style in declaration order, passing each to createStyleRow with a rising palette index. Each row
 * holds a style-name label, a design-height view and a plain TextView given that style's dp size
 * and font. Both text views share one background color, so their occupied heights can be compared
 * side by side.
 */
package com.elneren.xiaoheihe.view.uikit

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.databinding.DesignHeightTextViewTestBinding
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.hbcustomview.HBDesignHeightTextView
import com.elneren.hbresource.FontProvider
import com.elneren.hbutils.utils.ViewUtils

/**
 * [HBDesignHeightTextView] 单行文本高度测试页。
 *
 * 通过改变 [HBDesignHeightTextView.DesignStyle] 观察文字视口高度变化
 * 同时对比普通 TextView（设置字号、不设置行高）作为基准。
 */
class DesignHeightTextViewTestActivity : BaseActivity() {

    companion object {
        private const val SAMPLE_TEXT = "测试 Sample 单行文本 0123"

        /**
         * ARGB ints with alpha 0x33 give translucent fills; a ninth style would wrap around and
         * reuse the first color.
         */
        private val BACKGROUND_PALETTE = intArrayOf(
            0x33FF6B6B,
            0x334ECDC4,
            0x33FFD93D,
            0x336BCB77,
            0x334D96FF,
            0x33C780E8,
            0x33FF9F45,
            0x3300C2A8,
        )
    }

    private lateinit var binding: DesignHeightTextViewTestBinding

    override fun installViews() {
        super.installViews()
        // binding must be assigned before setContentView, since both the root and llContainer are
        // read from it.
        binding = DesignHeightTextViewTestBinding.inflate(mInflater)
        setContentView(binding.root)
        mTitleBar.setTitle("单行文本高度测试")

        val container = binding.llContainer

        var paletteIndex = 0

        for (style in HBDesignHeightTextView.DesignStyle.values()) {
            // The post-increment passes the current index and then advances it, so rows receive 0,
            // 1, 2 and so on.
            val row = createStyleRow(style, paletteIndex++)
            container.addView(row)
        }
    }

    private fun createStyleRow(style: HBDesignHeightTextView.DesignStyle, paletteIndex: Int): LinearLayout {
        return LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = ViewUtils.dp2px(mContext, 12f) }

            // 标签
            addView(TextView(mContext).apply {
                text = style.name
                setTextColor(Color.parseColor("#666666"))
                textSize = 11f
            })

            // 设计高度文本（带背景色以显示实际占位区域）
            val bgColor = BACKGROUND_PALETTE[paletteIndex % BACKGROUND_PALETTE.size]
            // Only designStyle sets this view's size and font, while the plain view below derives
            // them from the same style by hand.
            addView(HBDesignHeightTextView(mContext).apply {
                designStyle = style
                text = "[Design] $SAMPLE_TEXT"
                setTextColor(Color.parseColor("#222222"))
                setBackgroundColor(bgColor)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { it.topMargin = ViewUtils.dp2px(mContext, 4f) }
            })

            // 同样字号的普通 TextView，无行高设置
            addView(TextView(mContext).apply {
                text = "[Plain]  $SAMPLE_TEXT"
                // COMPLEX_UNIT_DIP reads the value as dp, so a textSizeDp of 14f gives 14dp rather
                // than 14sp and ignores the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.textSizeDp)
                typeface = FontProvider.getTypeface(style.font)
                setTextColor(Color.parseColor("#222222"))
                setBackgroundColor(bgColor)
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.topMargin = ViewUtils.dp2px(mContext, 4f) }
            })
        }
    }
}
