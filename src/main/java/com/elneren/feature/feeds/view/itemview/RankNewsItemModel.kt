package com.elneren.feature.feeds.view.itemview

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModel
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbutils.utils.ViewUtils

/**
 * A row of the hot ranking: its place (1-based; the first three stand out) and the post's title. A
 * tap calls [clickListener]; visibility changes call [visibilityStateChangedListener] with Epoxy's
 * visibility state.
 */
class RankNewsItemModel(private val model: LinkFeedsFlowItemModel, private val index: Int) : EpoxyModel<LinearLayout>() {
    private var onClick: ((View) -> Unit)? = null
    private var onVisibilityStateChanged: ((Int, View) -> Unit)? = null

    override fun id(key: CharSequence?): RankNewsItemModel = apply { super.id(key) }

    fun clickListener(listener: (View) -> Unit) = apply { onClick = listener }

    fun visibilityStateChangedListener(listener: (Int, View) -> Unit) = apply { onVisibilityStateChanged = listener }

    override fun getDefaultLayout() = 0

    override fun buildView(parent: ViewGroup): LinearLayout = LinearLayout(parent.context).apply {
        val context = parent.context
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        val padding = ViewUtils.dp2px(context, 12f)
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply {
            id = R.id.tv_rank
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }, LinearLayout.LayoutParams(ViewUtils.dp2px(context, 28f), ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(TextView(context).apply {
            id = R.id.tv_title
            maxLines = 2
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            setTextColor(ContextCompat.getColor(context, R.color.general_color_text_1_day_night))
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun bind(view: LinearLayout) {
        val rank = view.findViewById<TextView>(R.id.tv_rank)
        rank.text = (index + 1).toString()
        rank.setTextColor(ContextCompat.getColor(view.context, if (index < 3) R.color.red else R.color.general_color_text_2_day_night))
        view.findViewById<TextView>(R.id.tv_title).text = model.getFeedTitle()
        view.setOnClickListener { onClick?.invoke(it) }
    }

    override fun unbind(view: LinearLayout) {
        view.setOnClickListener(null)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: LinearLayout) {
        onVisibilityStateChanged?.invoke(visibilityState, view)
    }
}
