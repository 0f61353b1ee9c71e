/*
 * Builds, entirely in code, a rounded card for a two-column waterfall feed: an optional cover
 * image with a video badge, a title of up to two lines, and a footer holding an avatar, a username
 * and either a like count or a text tag. Epoxy drives it through the @ModelProp setters setData
 * and setCardWidthPx and the @CallbackProp listener setters. Each setter rebinds only the parts it
 * affects and reads the state the other setters left in model, cardWidthPx, hasVideo and
 * longClickListener. The cover height depends on both the card width and the thumb, so both prop
 * setters end in refreshCover, and the result is the same whichever setter runs first. Long
 * presses go through DelayedLongPressDelegate for the card and through LongPressUtils for the
 * award view.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.updateLayoutParams

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.community.ExpressionTextViewV2
import com.elneren.data.bean.feeds.WaterfallFeedsFlowItemDto.WaterfallThumbDto
import com.elneren.data.model.feeds.WaterfallLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbimage.image.HBImageLoader
import com.elneren.hbresource.FontProvider
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ShapeUtils
import com.elneren.hbutils.utils.ViewUtils
import kotlin.math.roundToInt
import com.elneren.feature.feeds.view.itemview.longpress.DelayedLongPressDelegate
import com.elneren.feature.feeds.view.itemview.longpress.DelayedLongPressView
import com.elneren.feature.feeds.view.itemview.longpress.LongPressUtils
import com.elneren.xiaoheihe.utils.TextStyleUtils

/**
 * Epoxy generates a model from this view. MATCH_WIDTH_WRAP_HEIGHT makes the card fill the column
 * width while its height follows the content, so refreshCover sets the cover height explicitly.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class WaterfallFeedsFlowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), DelayedLongPressView {

    /**
     * Each _DP constant is passed through ViewUtils.dpToPx where it is used, so sizes scale with
     * screen density.
     */
    private companion object {
        /**
         * Compared with the thumb's fill_type string in refreshCover. This value switches the
         * cover to FIT_CENTER; any other value, including null, keeps CENTER_CROP.
         */
        const val FILL_TYPE_FIT = "1"
        const val CORNER_RADIUS_DP = 5f
        const val HORIZONTAL_MARGIN_DP = 10f
        const val ICON_SIZE_DP = 18f
        const val SMALL_SPACING_DP = 5f
        const val MAX_RESERVED_WIDTH_DP = 50f
        const val MIN_USERNAME_WIDTH_DP = 40f
        const val TAG_CORNER_RADIUS_DP = 2f
        const val STROKE_WIDTH_DP = 0.5f
        /**
         * Threshold and divisor for formatLikeCount. Counts up to and including this value print
         * in full; larger counts print in units of it with one truncated decimal.
         */
        const val TEN_THOUSAND = 10_000
        const val VIDEO_BADGE_SIZE_DP = 22f
        const val VIDEO_BADGE_RADIUS_DP = 11f
        const val VIDEO_BADGE_MARGIN_DP = 10f
        const val FOOTER_MARGIN_DP = 10f

        fun getRoundMode(): Int = ROUND_MODE

        // Lower bound for the computed cover height.
        private val ROUND_MODE = 1
    }

    /**
     * Built with this view so the DelayedLongPressView interface can return it from
     * getDelayedLongPressDelegate.
     */
    private val delayedLongPressDelegate = DelayedLongPressDelegate(this)

    private val rootLayout: LinearLayout
    private val coverContainer: FrameLayout
    private val coverImage: ImageView
    private val videoBadge: FrameLayout
    private val titleView: ExpressionTextViewV2
    private val footerLayout: LinearLayout
    private val avatarView: ImageView
    private val usernameView: TextView
    private val awardView: TextView
    private val cardTagView: TextView

    /**
     * Zero means no width has been supplied yet. In that case refreshCover and
     * updateUsernameMaxWidth use half the screen width instead.
     */
    private var cardWidthPx: Int = 0
    /**
     * The last bound item, kept so setCardWidthPx and the long-click setter can rebind against it.
     * It stays null until setData runs.
     */
    private var model: WaterfallLinkFeedsFlowItemModel? = null
    private var hasVideo: Boolean = false
    /**
     * Kept so refreshLongClickListener can decide the award view's listener again each time a new
     * item changes the card tag.
     */
    private var longClickListener: OnLongClickListener? = null

    init {
        // Compat padding, corner-overlap prevention and padding are all turned off so the child
        // layout reaches the card's edges. clipToOutline then clips that layout to the rounded
        // outline.
        setRadius(ViewUtils.dpToPx(context, CORNER_RADIUS_DP).toFloat())
        cardElevation = 0f
        setCardBackgroundColor(buildCardBackgroundColor())
        setPreventCornerOverlap(false)
        useCompatPadding = false
        clipToOutline = true
        setPadding(0, 0, 0, 0)

        // A vertical stack of cover, title and footer. It is the card's only child.
        rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(
            rootLayout,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        )

        // Only the top corners are rounded, because the cover sits at the top edge of the card.
        val coverRadii = buildTopCornerRadii()
        coverContainer = FrameLayout(context)
        rootLayout.addView(
            coverContainer,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        coverImage = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The foreground draws a thin border over the image, using the same top-only rounded
            // corners. Its fill is transparent, so the picture shows through.
            foreground = buildCoverForeground(coverRadii)
        }
        coverContainer.addView(
            coverImage,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        // Starts hidden. updateVideoBadge shows it only when the item has video and the cover is
        // visible.
        videoBadge = FrameLayout(context).apply {
            visibility = View.GONE
            background = ShapeUtils.createRoundedColorDrawable(
                context,
                R.color.color_text_primary_alpha40_day_night,
                VIDEO_BADGE_RADIUS_DP
            )
        }
        val videoBadgeParams = FrameLayout.LayoutParams(
            ViewUtils.dpToPx(context, VIDEO_BADGE_SIZE_DP),
            ViewUtils.dpToPx(context, VIDEO_BADGE_SIZE_DP),
            Gravity.TOP or Gravity.END
        ).apply {
            topMargin = ViewUtils.dpToPx(context, VIDEO_BADGE_MARGIN_DP)
            rightMargin = ViewUtils.dpToPx(context, VIDEO_BADGE_MARGIN_DP)
        }
        coverContainer.addView(videoBadge, videoBadgeParams)
        // The play icon is mutated before tinting so the white tint does not spread to other users
        // of the same drawable resource.
        videoBadge.addView(
            ImageView(context).apply {
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.elneren.feature.feeds.R.drawable.video_play_filled_24x24
                    )?.mutate()?.let {
                        DrawableCompat.wrap(it)
                            .also { drawable ->
                                DrawableCompat.setTint(
                                    drawable,
                                    context.getColor(R.color.white)
                                )
                            }
                    }
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            },
            FrameLayout.LayoutParams(
                ViewUtils.dpToPx(context, 10f),
                ViewUtils.dpToPx(context, 10f),
                Gravity.CENTER
            )
        )

        // The title is limited to two lines with an end ellipsis. Its 21dp line height is applied
        // through ExpressionTextViewV2's own setter.
        titleView = ExpressionTextViewV2(context).apply {
            includeFontPadding = false
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
            setCustomLineHeight(ViewUtils.dpToPx(context, 21f))
            setTextColor(context.getColor(R.color.color_text_primary_day_night))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            typeface = FontProvider.Companion.getTypeface(FontProvider.TITLE_FONT)
        }
        rootLayout.addView(
            titleView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = ViewUtils.dpToPx(context, HORIZONTAL_MARGIN_DP)
                topMargin = ViewUtils.dpToPx(context, 8f)
                rightMargin = ViewUtils.dpToPx(context, HORIZONTAL_MARGIN_DP)
            }
        )

        footerLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        rootLayout.addView(
            footerLayout,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = ViewUtils.dpToPx(context, HORIZONTAL_MARGIN_DP)
                rightMargin = ViewUtils.dpToPx(context, HORIZONTAL_MARGIN_DP)
                topMargin = ViewUtils.dpToPx(context, 6f)
                bottomMargin = ViewUtils.dpToPx(context, FOOTER_MARGIN_DP)
            }
        )

        avatarView = ImageView(context)
        footerLayout.addView(
            avatarView,
            LinearLayout.LayoutParams(
                ViewUtils.dpToPx(context, ICON_SIZE_DP),
                ViewUtils.dpToPx(context, ICON_SIZE_DP)
            )
        )

        // The width is capped by updateUsernameMaxWidth rather than by layout weight, so a long
        // name is ellipsized before it reaches the trailing count or tag.
        usernameView = TextView(context).apply {
            includeFontPadding = false
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextColor(context.getColor(R.color.color_text_secondary_day_night))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        }
        footerLayout.addView(
            usernameView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = ViewUtils.dpToPx(context, SMALL_SPACING_DP)
            }
        )

        // A zero-width spacer with weight 1 takes up the remaining footer width, which pushes the
        // award count and the card tag to the end.
        footerLayout.addView(
            View(context),
            LinearLayout.LayoutParams(0, 1, 1f)
        )

        // Shows the like count with a thumbs-up icon. bindFooter leaves exactly one of this view
        // and cardTagView visible.
        awardView = TextView(context).apply {
            isClickable = false
            includeFontPadding = false
            compoundDrawablePadding = ViewUtils.dpToPx(context, 4f)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            TextStyleUtils.applyTextStyle(this, 2)
        }
        footerLayout.addView(
            awardView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // A rounded, muted chip that stays hidden until bindFooter finds a non-blank cardTag.
        cardTagView = TextView(context).apply {
            gravity = Gravity.CENTER
            includeFontPadding = false
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            visibility = View.GONE
            setPadding(ViewUtils.dpToPx(context, 6f), 0, ViewUtils.dpToPx(context, 6f), 0)
            setTextColor(context.getColor(R.color.color_text_secondary_day_night))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            background = ViewUtils.createRoundRectDrawable(ViewUtils.dpToPx(context, TAG_CORNER_RADIUS_DP), context.getColor(R.color.color_bg_muted_day_night))
        }
        footerLayout.addView(
            cardTagView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Returns null before the first setData.
     */
    fun getBoundLinkId(): Int? = model?.linkId

    override fun getDelayedLongPressDelegate(): DelayedLongPressDelegate = delayedLongPressDelegate

    /**
     * Stores the width, then recomputes the username cap and the cover height for the current
     * item. Before any setData, the cover refresh gets a null thumb and keeps the cover hidden.
     */
    @ModelProp
    fun setCardWidthPx(cardWidthPx: Int) {
        this.cardWidthPx = cardWidthPx
        updateUsernameMaxWidth()
        refreshCover(model?.linkContent?.thumb)
    }

    @ModelProp
    fun setData(data: WaterfallLinkFeedsFlowItemModel) {
        model = data
        // Falls back to the description when the title is null or blank. If both are null or
        // blank, the title row is hidden.
        val title = data.linkContent.title?.takeIf { it.isNotBlank() }
            ?: data.linkContent.description?.takeIf { it.isNotBlank() }
        titleView.visibility = if (title != null) View.VISIBLE else View.GONE
        titleView.text = title

        usernameView.text = data.user?.username
        updateUsernameMaxWidth()

        ImageLoader.loadImage(data.user?.avatar, avatarView, R.drawable.common_default_avatar_40x40)
        // updateVideoBadge runs here before refreshCover has set this item's cover visibility, so
        // it may still see the previous item's cover. refreshCover calls it again afterwards,
        // which gives the correct result.
        hasVideo = data.hasVideo()
        updateVideoBadge()
        bindFooter(data)
        refreshCover(data.linkContent.thumb)
    }

    @CallbackProp
    fun setItemViewClickListener(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    /**
     * The listener is stored for refreshLongClickListener and also passed to
     * setDelayedOnLongClickListener with 800L. The same value is later passed to LongPressUtils
     * for the award view.
     */
    @CallbackProp
    fun setOnLongClickFeedbackListener(listener: OnLongClickListener?) {
        longClickListener = listener
        setDelayedOnLongClickListener(listener, 800L)
        refreshLongClickListener(model)
    }

    /**
     * With a non-null listener, the avatar and username become clickable and take the tap for the
     * profile route. With null, both are made non-clickable, so their taps reach the card's own
     * click listener.
     */
    @CallbackProp
    fun setUserProfilePageRouteListener(listener: OnClickListener?) {
        avatarView.setOnClickListener(listener)
        usernameView.setOnClickListener(listener)
        avatarView.isClickable = listener != null
        usernameView.isClickable = listener != null
    }

    /**
     * A ColorStateList uses the first state set that matches, and an empty set matches every
     * state, so the pressed entry must stay first.
     */
    private fun buildCardBackgroundColor(): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(
                context.getColor(R.color.color_text_primary_alpha5_day_night),
                context.getColor(R.color.color_bg_surface_day_night)
            )
        )
    }

    private fun buildCoverForeground(radii: FloatArray): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(context.getColor(R.color.transparent))
            cornerRadii = radii
            setStroke(
                ViewUtils.dpToPx(context, STROKE_WIDTH_DP),
                context.getColor(R.color.color_border_default_day_night)
            )
        }
    }

    /**
     * GradientDrawable reads eight values as x/y radius pairs for top-left, top-right,
     * bottom-right and bottom-left, so only the top two corners are rounded.
     */
    private fun buildTopCornerRadii(): FloatArray {
        val radius = ViewUtils.dpToPx(context, CORNER_RADIUS_DP).toFloat()
        return floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    }

    /**
     * A null or empty URL hides the whole cover area and returns early, leaving the previous
     * layout params in place. A non-empty URL guarantees a non-null thumb, which
     * computeCoverHeight relies on.
     */
    private fun refreshCover(thumb: WaterfallThumbDto?) {
        val imageUrl = thumb?.url
        coverContainer.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        coverImage.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (imageUrl.isNullOrEmpty()) {
            updateVideoBadge()
            return
        }

        // When cardWidthPx is not positive, half the screen width is used, so the height still
        // keeps the image's proportions.
        val width = cardWidthPx.takeIf { it > 0 } ?: ViewUtils.getScreenWidth(context) / 2
        val height = computeCoverHeight(width, thumb)
        coverContainer.updateLayoutParams<ViewGroup.LayoutParams> {
            this.width = LinearLayout.LayoutParams.MATCH_PARENT
            this.height = height
        }
        // CENTER_CROP fills the computed box and may crop the image; FIT_CENTER shows the whole
        // image inside the box.
        coverImage.scaleType = if (thumb?.fill_type == FILL_TYPE_FIT) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        HBImageLoader.loadImage(
            coverImage,
            imageUrl,
        ) {
            placeholder(com.elneren.feature.feeds.R.drawable.common_default_placeholder_375x210)
        }
        // Called after the cover visibility is settled, so the badge follows this item's cover
        // state.
        updateVideoBadge()
    }

    /**
     * When there is a non-blank card tag, the award view is hidden and gets no long-click
     * listener. Otherwise it gets the same listener the card received.
     */
    private fun refreshLongClickListener(model: WaterfallLinkFeedsFlowItemModel?) {
        val fallbackListener = longClickListener
        val tag = model?.cardTag
        val awardListener = if (!tag.isNullOrBlank()) null else fallbackListener
        LongPressUtils.bindDelayedLongClick(awardView, awardListener, 800L)
    }

    /**
     * Reserves the two side margins, the avatar, the spacing and 50dp for the trailing count or
     * tag, which is 20+18+5+50 = 93dp. On a 180dp card the name can take about 87dp. Below roughly
     * 133dp of card width, the 40dp floor applies instead.
     */
    private fun updateUsernameMaxWidth() {
        val totalWidth = cardWidthPx.takeIf { it > 0 } ?: ViewUtils.getScreenWidth(context) / 2
        val occupied =
            ViewUtils.dpToPx(context, HORIZONTAL_MARGIN_DP * 2) +
                    ViewUtils.dpToPx(context, ICON_SIZE_DP) +
                    ViewUtils.dpToPx(context, SMALL_SPACING_DP) +
                    ViewUtils.dpToPx(context, MAX_RESERVED_WIDTH_DP)
        usernameView.maxWidth = (totalWidth - occupied).coerceAtLeast(
            ViewUtils.dpToPx(context, MIN_USERNAME_WIDTH_DP)
        )
    }

    /**
     * Reads coverContainer's visibility, so it must run after refreshCover has set it.
     */
    private fun updateVideoBadge() {
        videoBadge.visibility = if (hasVideo && coverContainer.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    // Uses the ratio when given, otherwise a 3:4 or 4:3 height from the thumb's width and height.
    private fun computeCoverHeight(containerWidth: Int, thumb: WaterfallThumbDto?): Int {
        // thumb is non-null here only because refreshCover returns early when there is no URL.
        // Example: a width of 540 with ratio "0.75" gives 540 / 0.75 = 720.
        val ratio = NumberUtils.parseFloat(thumb!!.ratio)
        return if (ratio > 0f) {
            (containerWidth / ratio).roundToInt().coerceAtLeast(ROUND_MODE)
        } else {
            // Used when the parsed ratio is not positive. Width 540 with a 1200x800 thumb gives
            // 405, with an 800x1200 thumb gives 720, and equal sizes keep 540. Integer division
            // truncates.
            var height = containerWidth
            val contentWidth = NumberUtils.parseInt(thumb.width)
            val contentHeight = NumberUtils.parseInt(thumb.height)
            when {
                contentWidth > contentHeight -> height = containerWidth * 3 / 4
                contentHeight > contentWidth -> height = containerWidth * 4 / 3
            }
            height.coerceAtLeast(ROUND_MODE)
        }
    }

    /**
     * Counts of zero or less show the fixed label instead of a number. 9876 prints as "9876" and
     * exactly 10000 as "10000". 123456 becomes "12.3万" because 3456 / 1000 truncates to 3, and
     * 10999 shows "1.0万".
     */
    private fun formatLikeCount(count: Int): String =
        when {
            count <= 0 -> "赞"
            count <= TEN_THOUSAND -> count.toString()
            else -> "${count / TEN_THOUSAND}.${(count % TEN_THOUSAND) / 1000}万"
        }

    /**
     * Hides the award view and makes it non-clickable, so only the tag fills the footer's trailing
     * slot.
     */
    private fun showCardTag(tag: String) {
        awardView.visibility = View.GONE
        awardView.isClickable = false
        cardTagView.visibility = View.VISIBLE
        cardTagView.text = tag
    }

    /**
     * Leaves exactly one of the award view and the tag view visible. The long-click binding is
     * refreshed afterwards because it depends on which one is shown.
     */
    private fun bindFooter(model: WaterfallLinkFeedsFlowItemModel) {
        val cardTag = model.cardTag?.takeIf { it.isNotBlank() }
        if (cardTag != null) {
            showCardTag(cardTag)
        } else {
            cardTagView.visibility = View.GONE
            awardView.visibility = View.VISIBLE
            bindAwardCount(model.linkAwardNum)
        }
        refreshLongClickListener(model)
    }

    private fun bindAwardCount(count: Int) {
        awardView.gravity = Gravity.CENTER
        awardView.isClickable = false
        awardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        // The text and the icon share the placeholder color.
        val iconColor = context.getColor(R.color.color_text_placeholder_day_night)
        val icon = AppCompatResources.getDrawable(
            context,
            com.elneren.feature.feeds.R.drawable.bbs_thumbs_up_filled_24x24
        )?.mutate()?.let {
            DrawableCompat.wrap(it).also { drawable ->
                val iconSize = ViewUtils.dpToPx(context, 14f)
                // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, uses the
                // drawable's current bounds, so the bounds are set to 14dp first.
                drawable.setBounds(0, 0, iconSize, iconSize)
                DrawableCompat.setTint(drawable, iconColor)
            }
        }
        awardView.setTextColor(iconColor)
        awardView.setCompoundDrawables(icon, null, null, null)
        awardView.text = formatLikeCount(count)
    }
}
