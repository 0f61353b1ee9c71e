/*
 * Wraps a single view from UiKitProvider in a FrameLayout and lets Epoxy feed it a UiKitViewObj
 * through setUIDsl. The child fills the width and wraps its height. It is shown only while a
 * non-null object is bound.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.feature.feeds.R
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.common.common.provider.UiKitProvider

/**
 * The spacing set in init is outer margins, not inner padding; Epoxy's match-width, wrap-content
 * params replace those params when bound.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostHeader6ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val uiKitView: BaseUiKitView

    init {
        val paddingTop = ViewUtils.dp2px(context, 14f)
        val paddingBottom = ViewUtils.dp2px(context, 8f)
        val paddingHorizontal = ViewUtils.dp2px(context, 12f)
        this.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
            marginStart = paddingHorizontal
            marginEnd = paddingHorizontal
            topMargin = paddingTop
            bottomMargin = paddingBottom
        }

        // The cast throws ClassCastException if the provider returns a view that is not a
        // BaseUiKitView.
        uiKitView = UiKitProvider.getInstance().createView(context) as BaseUiKitView

        uiKitView.id = R.id.v_top_uikit
        addView(uiKitView, LayoutParams(-1, -2))
    }

    @ModelProp
    fun setUIDsl(uiDsl: UiKitViewObj?) {
        if (uiDsl != null) {
            uiKitView.setDataToCreate(uiDsl)
            uiKitView.visibility = View.VISIBLE
        } else {
            // GONE is used rather than INVISIBLE, so with null input the child takes no space and
            // the frame collapses to zero content height.
            uiKitView.visibility = View.GONE
        }
    }
}
