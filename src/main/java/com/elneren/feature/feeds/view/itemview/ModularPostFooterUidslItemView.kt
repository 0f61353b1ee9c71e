package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.common.provider.UiKitProvider
import com.elneren.feature.feeds.R
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.hbutils.utils.ViewUtils

/** The foot of a configurable post card as the server describes it (a UI kit view). */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostFooterUidslItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val uiKitView = UiKitProvider.getInstance().createView(context) as BaseUiKitView

    init {
        val margin = ViewUtils.dp2px(context, 12f)
        setPadding(margin, ViewUtils.dp2px(context, 8f), margin, 0)
        uiKitView.id = R.id.v_uikit
        addView(uiKitView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @ModelProp
    fun setUIDsl(uiDsl: UiKitViewObj?) {
        uiKitView.setDataToCreate(uiDsl)
        uiKitView.visibility = if (uiDsl != null) View.VISIBLE else View.GONE
    }
}
