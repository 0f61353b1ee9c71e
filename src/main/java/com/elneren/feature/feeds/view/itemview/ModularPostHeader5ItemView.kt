/*
 * Builds a header row as a RelativeLayout with a BBSUserSectionViewV2 at the start and a "more"
 * icon pinned to the end, both vertically centered. setData fills the user section and decides
 * whether the icon is visible, while the callback props only store listeners. The click handlers
 * look up those fields at tap time, so a listener that is later replaced or cleared takes effect
 * without rebinding.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.community.BBSUserSectionViewV2
import com.elneren.common.view.utils.setupBbsUserInfo
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbutils.utils.ViewUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ModularPostHeader5ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val userSectionView: BBSUserSectionViewV2
    private val moreButton: ImageView

    private var userProfileRouteListener: View.OnClickListener? = null

    private var feedbackClickListener: View.OnClickListener? = null

    init {
        // Sets 7.82dp of top padding and 1.82dp of bottom padding, with none on the sides. The
        // user section gets its own 5.82dp start margin instead.
        setPadding(
            0,
            ViewUtils.dp2px(context, 7.82f),
            0,
            ViewUtils.dp2px(context, 1.82f)
        )

        userSectionView = BBSUserSectionViewV2(context)
        userSectionView.id = R.id.vg_user
        userSectionView.layoutParams = LayoutParams(-2, -2).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
            marginStart = ViewUtils.dp2px(context, 5.82f)
        }
        addView(userSectionView)

        moreButton = ImageView(context).apply {
            id = R.id.iv_link_more
            // The icon sits in a fixed 40x16dp box with 12dp of side padding, so it draws in the
            // central 16x16dp while taps register across the full 40dp.
            layoutParams = LayoutParams(ViewUtils.dp2px(context, 40f), ViewUtils.dp2px(context, 16f)).apply {
                addRule(ALIGN_PARENT_END)
                addRule(CENTER_VERTICAL)
            }
            ViewUtils.dp2px(context, 12f).let { padding ->
                setPadding(padding, 0, padding, 0)
            }
            setImageResource(R.drawable.common_more_line_24x24)
            setColorFilter(ContextCompat.getColor(context, R.color.general_color_text_4_day_night))
        }
        addView(moreButton)
    }

    @ModelProp
    fun setData(data: ConfigStyleLinkFeedsFlowItemModel?) {
        // A null model is ignored rather than clearing the views, leaving the previously bound
        // user and icon state in place.
        if (data == null) {
            return
        }
        userSectionView.setupBbsUserInfo(data.user, data.linkContent.userRightUidsl) { v ->
            userProfileRouteListener?.onClick(v)
        }
        // The icon is GONE when feedback is null or empty and visible otherwise; the click
        // listener is installed either way.
        moreButton.isVisible = !data.feedback.isNullOrEmpty()
        moreButton.setOnClickListener { v ->
            feedbackClickListener?.onClick(v)
        }
    }

    @CallbackProp
    fun setFeedbackClickListener(listener: View.OnClickListener?) {
        feedbackClickListener = listener
    }

    @CallbackProp
    fun setUserProfilePageRouteListener(listener: View.OnClickListener?) {
        userProfileRouteListener = listener
    }
}
