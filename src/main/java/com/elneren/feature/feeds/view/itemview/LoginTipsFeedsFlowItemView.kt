/*
 * Shows the login prompt row in the feed as an Epoxy model view. On creation it sets a vertical
 * layout and the list item background, then inflates its content into itself. Epoxy then supplies
 * the click callback and the background image URL as props.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.feature.feeds.R
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.databinding.FeedsItemLoginTipsBinding

/**
 * 信息流中的登录提示条目
 */
@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT
)
class LoginTipsFeedsFlowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)

    private var binding: FeedsItemLoginTipsBinding

    init {
        orientation = VERTICAL
        background = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.list_item_bg)
        // Passing this as the root attaches the inflated layout directly as children of this view.
        binding = FeedsItemLoginTipsBinding.inflate(inflater, this)
    }

    @CallbackProp
    fun setItemViewClickListener(listener: View.OnClickListener?) {
        // The listener covers the whole row, and a null from Epoxy removes it.
        setOnClickListener(listener)
    }

    @ModelProp
    fun setLoginTipBg(url: String?) {
        // Loads the image into the image view of the inflated layout.
        ImageLoader.loadImage(url, binding.image)
    }
}
