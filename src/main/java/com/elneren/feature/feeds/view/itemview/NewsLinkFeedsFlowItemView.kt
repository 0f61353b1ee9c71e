/*
 * Builds a feed row in code for Epoxy: a rounded cover image on the right, a two-line title and an
 * inflated bottom bar to its left, and overlays that start hidden (play icon, internal tag,
 * divider). The init block sets the background and calls initViews, which creates each child and
 * stores it in the lateinit fields. Every @ModelProp and @CallbackProp setter only updates those
 * stored views, so it depends on initViews having run in the constructor. Child placement rests on
 * RelativeLayout rules that point at the cover's id.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.utils.createLineHeightTextView
import com.elneren.common.view.utils.setTagText
import com.elneren.feature.feeds.R
import com.elneren.hbcustomview.HBLineHeightTextView
import com.elneren.hbcustomview.roundedview.HBRoundedCornerImageView
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.hbresource.FontProvider
import com.elneren.feature.feeds.view.itemview.applyTextStyle

/**
 * Epoxy gives the row match-width, wrap-content params, which replace the fixed-height params set
 * in init.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NewsLinkFeedsFlowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var ivCoverImg: ImageView         // 右侧封面图
    private lateinit var ivVideoPlayIcon: ImageView
    private lateinit var tvTitle: HBLineHeightTextView
    private lateinit var bottomLeftDescUiKitView: BaseUiKitView
    private lateinit var ivNotInterestedIcon: ImageView
    private lateinit var llComment: LinearLayout
    private lateinit var ivComment: ImageView
    private lateinit var tvCommentStatus: TextView
    private lateinit var tvInternalTag: TextView

    private lateinit var divider: View

    init {
        layoutParams = MarginLayoutParams(
            MarginLayoutParams.MATCH_PARENT,
            ViewUtils.dp2px(context, 94f)
        )
        background = ContextCompat.getDrawable(context, R.drawable.list_item_bg)
        initViews()
    }

    private fun initViews() {
        // Cover is 125dp wide and 70dp high; centred vertically in the 94dp row, it leaves (94 -
        // 70) / 2 = 12dp above and below, matching its 12dp right margin.
        val coverSize = ViewUtils.dp2px(context, 125f)
        val coverHeight = ViewUtils.dp2px(context, 70f)
        val imgParams = LayoutParams(coverSize, coverHeight)
        imgParams.addRule(CENTER_VERTICAL)
        imgParams.addRule(ALIGN_PARENT_RIGHT)
        imgParams.rightMargin = ViewUtils.dp2px(context, 12f)
        val imgView = HBRoundedCornerImageView(context).apply {
            // Radius is worked out from the pixel sizes in imgParams (375 x 210 px at density 3);
            // setCoverImgRadius can replace it later with a positive value.
            cornerRadius = ViewUtils.getCornerRadius(
                this.context,
                imgParams.width,
                imgParams.height,
                ViewUtils.ViewType.IMAGE
            )
            // Tag, play icon, title and bottom bar all use rules against this id, so it must be
            // set before they are laid out.
            id = R.id.iv_img
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(imgView, imgParams)
        this.ivCoverImg = imgView

        // 封面img 右上角“内网可见” tag
        val internalTagParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Aligning to the cover's top with the same 12dp right margin puts the tag in the cover's
        // top-right corner.
        internalTagParams.apply {
            addRule(ALIGN_PARENT_RIGHT)
            addRule(ALIGN_TOP, R.id.iv_img)
            rightMargin = ViewUtils.dp2px(context, 12f)
        }
        val tvInternalTag = TextView(context).apply {
            id = R.id.tv_internal_tag
            text = "内网可见"
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            setTextColor(this.context.getColor(R.color.red))
            setBackgroundResource(R.drawable.bg_internal_tag)
            setPadding(ViewUtils.dp2px(this.context, 2f))
            // Stays hidden until setInternalTagVisible(true) is called.
            isVisible = false

        }
        addView(tvInternalTag, internalTagParams)
        this.tvInternalTag = tvInternalTag

        val videoIconSize = ViewUtils.dp2px(context, 38f)
        val videoIconHeight = ViewUtils.dp2px(context, 30f)
        val videoIconParams = LayoutParams(videoIconSize, videoIconHeight)

        // With both ALIGN_LEFT and ALIGN_RIGHT set, RelativeLayout measures the width as the
        // cover's span rather than the 38dp in the params, so the icon covers the cover's width
        // and is centred vertically.
        videoIconParams.addRule(ALIGN_LEFT, R.id.iv_img)
        videoIconParams.addRule(ALIGN_RIGHT, R.id.iv_img)
        videoIconParams.addRule(CENTER_VERTICAL)
        ivVideoPlayIcon = ImageView(context).apply {
            id = R.id.iv_video_play
            setImageResource(R.drawable.ic_media_play_btn_large)
            isVisible = false
        }
        addView(ivVideoPlayIcon, videoIconParams)


        tvTitle = createLineHeightTextView(context).also {
            it.id = R.id.tv_title
        }
        val txtParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        txtParams.apply {
            leftMargin = ViewUtils.dp2px(context, 12f)
            topMargin = ViewUtils.dp2px(context, 13f)
            rightMargin = ViewUtils.dp2px(context, 10f)
            // LEFT_OF limits the MATCH_PARENT width to the space between the 12dp left margin and
            // 10dp before the cover, so long titles never run under the image.
            addRule(LEFT_OF, R.id.iv_img)
        }
        tvTitle.apply {
            ellipsize = TextUtils.TruncateAt.END
            // Two 23dp lines plus the 13dp top margin reach 59dp down; with the bar's 13dp bottom
            // margin, 22dp of the 94dp row is left for the bar.
            customLineHeight = ViewUtils.dp2px(context, 23f)
            includeFontPadding = false
            maxLines = 2
            setTextColor(resources.getColor(R.color.general_color_text_1_day_night))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            typeface = FontProvider.getTypeface(FontProvider.defaultFont)

        }
        addView(tvTitle, txtParams)

        // Inflated with a null root, so the XML root's layout params are dropped and
        // bottomLayoutParams below decide its placement.
        val bottomLayout = View.inflate(
            context,
            R.layout.layout_concept_feeds_item_bottombar_v2,
            null
        )
        val bottomLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        bottomLayoutParams.apply {
            addRule(ALIGN_PARENT_BOTTOM)
            leftMargin = ViewUtils.dp2px(context, 12f)
            rightMargin = ViewUtils.dp2px(context, 10f)
            bottomMargin = ViewUtils.dp2px(context, 13f)
            addRule(LEFT_OF, R.id.iv_img)
        }
        addView(bottomLayout, bottomLayoutParams)

        // These ids are looked up inside the inflated bar, so they must exist in that layout for
        // the setters to work.
        bottomLeftDescUiKitView = bottomLayout.findViewById(R.id.v_uikit)
        ivNotInterestedIcon = bottomLayout.findViewById(R.id.iv_not_interested)
        llComment = bottomLayout.findViewById(R.id.ll_comment)
        ivComment = bottomLayout.findViewById(R.id.iv_comment)
        tvCommentStatus = bottomLayout.findViewById<TextView>(R.id.tv_comment).apply {
            applyTextStyle(2)
        }

        // Pinned to the row's bottom at 0.5dp high and hidden; none of the setters here shows it.
        divider = View.inflate(context, R.layout.divider_concept, null).also {
            it.id = R.id.divider
        }
        val dividerLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            ViewUtils.dp2px(context, 0.5f)
        )
        dividerLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
        divider.apply {
            isVisible = false
        }
        addView(divider, dividerLayoutParams)
    }

    @ModelProp
    fun setTitle(text: String?) {
        setTagText(context, tvTitle, text)
        tvTitle.text = text
    }

    @ModelProp
    fun setCoverImgUrl(url: String?) {
        ImageLoader.loadImage(url, ivCoverImg)
    }

    @ModelProp
    fun setCommentNum(num: Int) {
        // Zero still shows "0"; only a negative count, such as -1, hides the text.
        if (num >= 0) {
            tvCommentStatus.isVisible = true
            tvCommentStatus.text = "$num"
        } else {
            tvCommentStatus.isVisible = false
        }
    }

    @ModelProp
    @JvmOverloads
    fun setCoverImgRadius(radius: Int = -1) {
        // The default -1, and 0, leave the radius from initViews; the cast succeeds because
        // initViews always creates a HBRoundedCornerImageView.
        if (radius > 0) {
            (ivCoverImg as? HBRoundedCornerImageView)?.let { imageView ->
                imageView.cornerRadius = radius
            }
        }
    }

    @ModelProp
    fun setBottomLeftDescUiDsl(uiKitViewObj: UiKitViewObj?) {
        bottomLeftDescUiKitView.setDataToCreate(uiKitViewObj)
    }

    @ModelProp
    @JvmOverloads
    fun setInternalTagVisible(isVisible: Boolean = false) {
        // Default false, so a model that leaves this prop out keeps the tag hidden.
        tvInternalTag.isVisible = isVisible
    }

    @CallbackProp
    fun setItemViewClickListener(listener: OnClickListener?) {
        // Click is set on the row itself; passing null removes the listener.
        this.setOnClickListener(listener)
    }

    @CallbackProp
    fun setOnLongClickFeedbackListener(listener: OnLongClickListener?) {
        // The same listener goes on the row and the not-interested icon, so a long press on either
        // reaches one handler; null clears both.
        this.setOnLongClickListener(listener)
        ivNotInterestedIcon.setOnLongClickListener(listener)
    }

    @ModelProp
    fun setNotInterestedIconVisible(isVisible: Boolean) {
        ivNotInterestedIcon.isVisible = isVisible
    }

    @ModelProp
    fun setCommentInfoVisible(isVisible: Boolean) {
        // Hides the whole comment group, including the count shown by setCommentNum, whatever
        // number was set.
        llComment.isVisible = isVisible
    }

    @ModelProp
    fun setVideoPlayIconVisible(isVisible: Boolean) {
        ivVideoPlayIcon.isVisible = isVisible
    }

}
