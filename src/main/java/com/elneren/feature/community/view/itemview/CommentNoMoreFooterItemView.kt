/*
 * Full-width footer row that Epoxy binds as "no more comments". It inflates its layout into
 * itself, arranges it vertically, and shows the text prop.
 */
package com.elneren.feature.community.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.xiaoheihe.databinding.CommentNoMoreFooterBinding

/**
 * @description: 分页加载完毕后的“没有更多评论”尾部
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CommentNoMoreFooterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = CommentNoMoreFooterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    @ModelProp
    fun setText(text: CharSequence?) {
        // A null text clears the label instead of leaving text from a previous bind.
        binding.textView.text = text ?: ""
    }
}
