/*
 * Lays out a horizontal header row of three children in this order: a BaseUiKitView, a centered
 * dot separator and a small user section, all vertically centered. Only the user section receives
 * data, through setUserInfo. The stored route listener is read when the user section is tapped, so
 * it can be set before or after the data.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.commentimagepainter.sharecard.dpToPx
import com.elneren.common.view.community.BBSUserSectionSmallViewV2
import com.elneren.common.view.utils.setupBbsUserInfo
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbuikit.component.BaseUiKitView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostHeaderDefaultItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val userSectionView: BBSUserSectionSmallViewV2
    private val separatorView: TextView
    private val uiKitView: BaseUiKitView

    private var userProfileRouteListener: View.OnClickListener? = null

    init {
        // Horizontal orientation with CENTER_VERTICAL gravity keeps children of different heights
        // aligned on one center line.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val paddingStart = 12.dpToPx(resources)
        val paddingTop = 14.dpToPx(resources)
        val paddingBottom = 8.dpToPx(resources)
        setPadding(paddingStart, paddingTop, 0, paddingBottom)

        uiKitView = BaseUiKitView(context).apply {
            layoutParams = LayoutParams(-2, -2)
            id = R.id.v_top_uikit
            // An INVISIBLE view, unlike a GONE one, is still measured. This view and the separator
            // therefore keep their widths and push the user section to the right, and setUserInfo
            // never changes the visibility of either.
            visibility = View.INVISIBLE
        }
        addView(uiKitView)

        separatorView = TextView(context).apply {
            layoutParams = LayoutParams(-2, -2).apply {
                // The separator takes 6dp of width plus a 2dp margin on each side, 10dp of row
                // width in total.
                width = 6.dpToPx(resources)
                leftMargin = 2.dpToPx(resources)
                rightMargin = 2.dpToPx(resources)
            }
            gravity = Gravity.CENTER
            includeFontPadding = false
            text = "·"
            setTextColor(ContextCompat.getColor(context, R.color.general_color_text_2_day_night))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            visibility = View.INVISIBLE
        }
        addView(separatorView)

        userSectionView = BBSUserSectionSmallViewV2(context).apply {
            layoutParams = LayoutParams(-2, -2)
            id = R.id.vg_user
        }
        addView(userSectionView)
    }

    @ModelProp
    fun setUserInfo(data: ConfigStyleLinkFeedsFlowItemModel?) {
        // Null data returns without touching the user section, so it keeps the last bound user.
        if (data == null) {
            return
        }
        userSectionView.setupBbsUserInfo(data.user, data.linkContent.userRightUidsl, false) { v ->
            userProfileRouteListener?.onClick(v)
        }
    }

    @CallbackProp
    fun setUserProfilePageRouteListener(listener: View.OnClickListener?) {
        userProfileRouteListener = listener
    }
}
