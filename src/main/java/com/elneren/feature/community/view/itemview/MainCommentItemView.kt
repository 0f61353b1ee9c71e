/*
 * Renders one top-level comment row in an Epoxy list. Epoxy calls the setters below, then
 * afterPropsSet, which rebuilds the image grid. setItem fills the user section, the meta line, the
 * badge, the top label, the award text and the formatted content, and wires click and long-click
 * listeners. Those listeners forward CommentAction values to the host through the static companion
 * handlers. The fields host, item, transparentBg and firstFloor are shared between setters: image
 * borders read transparentBg, and the user-section top margin reads firstFloor, so each setter
 * re-applies the layout that depends on its value.
 */
package com.elneren.feature.community.view.itemview

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.basebbs.bean.PostImageObj
import com.elneren.basebbs.domain.UserAttitudeTowardsComment
import com.elneren.common.view.community.BBSUserSectionType
import com.elneren.feature.community.R
import com.elneren.feature.community.view.uistate.BadgeUiState
import com.elneren.feature.community.view.uistate.CommentUiState
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.view.QMUIRadiusImageView
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbresource.FontProvider
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.TimeUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.elneren.xiaoheihe.databinding.ItemMainCommentBinding
import com.elneren.feature.community.view.comment.CommentActionListener
import com.elneren.feature.community.view.itemview.commentaction.CommentAction.Attitude
import com.elneren.feature.community.view.itemview.commentaction.CommentAction.CommentMenu
import com.elneren.feature.community.view.itemview.commentaction.CommentAction.PreviewImages
import com.elneren.feature.community.view.itemview.commentaction.CommentAction.ReplyComment
import com.elneren.feature.community.view.itemview.commentaction.CommentAction.UserProfile
import com.elneren.common.common.provider.RichTextProvider
import com.elneren.feature.community.view.itemview.textformat.TextFormatter

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MainCommentItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated into this LinearLayout, so its children stack vertically once init
     * sets the orientation.
     */
    private val binding = ItemMainCommentBinding.inflate(LayoutInflater.from(context), this)
    private var host: CommentActionListener? = null
    /**
     * Last bound state, null until the first setItem; setTransparentBg and afterPropsSet skip the
     * image rebuild while it is null.
     */
    private var item: CommentUiState? = null
    /**
     * Read by bindImages to choose the image border color, so it must be set before the grid is
     * built.
     */
    private var transparentBg: Boolean = false
    /**
     * Selects the user-section top margin: 10dp when true, 16dp otherwise.
     */
    private var firstFloor: Boolean = false

    /**
     * Sets defaults for the opaque mode; the floor-tail spacer stays hidden until
     * setIsLastInFloor(true).
     */
    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.color_bg_page_day_night)
        binding.tvAuthorAward.typeface = FontProvider.getTypeface(FontProvider.DEFAULT_FONT)
        binding.spaceFloorTail.isVisible = false
        setTag(R.id.tag_comment_item_kind, "main_comment")
    }

    /**
     * Gives the user section the host's activity for its animations; setItem passes it again, so
     * the two setters can run in either order.
     */
    @CallbackProp
    fun setHost(host: CommentActionListener?) {
        this.host = host
        binding.userSection.setSupportAnimationActivity(host?.activity)
    }

    @ModelProp
    fun setIsFirstFloor(value: Boolean) {
        firstFloor = value
        updateUserSectionMargin()
    }

    /**
     * Stores the flag under a keyed tag, so it can be read from the view alone, and shows the tail
     * spacer only for the last row of a floor.
     */
    @ModelProp
    fun setIsLastInFloor(value: Boolean) {
        setTag(R.id.tag_comment_is_last_in_floor, value)
        binding.spaceFloorTail.isVisible = value
    }

    /**
     * Uses the plain, unkeyed view tag, which is separate from the keyed tags set elsewhere; a
     * null value clears it.
     */
    @ModelProp
    fun setReportTag(value: String?) {
        tag = value
    }

    /**
     * Switches between a transparent background with white text and the themed page background
     * with primary text, and sets the user section to the matching style.
     */
    @ModelProp
    fun setTransparentBg(value: Boolean) {
        transparentBg = value
        setTag(R.id.tag_comment_transparent_bg, value)
        if (value) {
            setBackgroundColor(Color.TRANSPARENT)
            binding.tvContent.setTextColor(Color.WHITE)
        } else {
            setBackgroundResource(R.color.color_bg_page_day_night)
            binding.tvContent.setTextColor(context.getColor(R.color.color_text_primary_day_night))
        }
        binding.userSection.setDarkStyle(value)
        // Image borders depend on transparentBg, so an existing grid is rebuilt here;
        // afterPropsSet also rebuilds it, which means the grid can be built twice in one bind.
        item?.let(::bindImages)
    }

    @ModelProp
    fun setItem(value: CommentUiState) {
        item = value
        // This local shadows the field, so every lambda below captures this binding's state rather
        // than whatever the field holds later.
        val item = value
        val userClickListener = View.OnClickListener { onUserClick(item, this, it) }
        binding.userSection.apply {
            setType(if (item.isAd) BBSUserSectionType.LinkAD else BBSUserSectionType.LinkComment)
            // Falls back to anonymousName when userName is null.
            setUserName(item.userName ?: item.anonymousName)
            setUserNameClickListener(userClickListener)
            setShowAvatar(true)
            setAvatar(item.avatarUrl, item.avatarBadgeUrl)
            setAvatarClickListener(userClickListener)
            setUserId(item.userIdForLink, item.userNameForLink, item.userId, false)
            setUserLevelInfo(item.userLevelInfo)
            setAuthorVisible(item.authorVisible)
            setDesc(buildMetaText(item))
            // Gets null when there is no badge; the badge is given a fixed 12dp height, is
            // centered vertically and has a 4dp gap after it.
            val badgeView = createBadgeView(item.badge)
            val leftLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(context, 12f)).apply {
                marginEnd = ViewUtils.dp2px(context, 4f)
                gravity = Gravity.CENTER_VERTICAL
            }
            setBottomLeftContent(badgeView, leftLayoutParams)
            val topLabelView = createTopLabelView(item.topLabel)
            val rightLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = ViewUtils.dp2px(context, 3f)
            }
            setTopLastContent(topLabelView, rightLayoutParams)
            setSupportAnimationActivity(host?.activity)
            // The like and dislike listeners work out the toggled attitude from the item captured
            // at bind time, not from a later server result.
            setCommentSupportState(
                item.commentId,
                item.likeCount,
                item.attitude,
                View.OnClickListener { onLikeClick(item, this@MainCommentItemView, it) },
                View.OnClickListener { onDislikeClick(item, this@MainCommentItemView, it) },
            )
        }
        binding.tvAuthorAward.isVisible = item.hasAward
        binding.tvAuthorAward.text = context.getString(R.string.comment_author_award)
        // This sets a provisional margin; bindImages sets it again once the grid is built.
        updateAwardMargin(item.images.isNotEmpty())
        bindContentText(item)
        binding.tvContent.setOnClickListener { onContentClick(item, this, it) }
        // One shared long-click listener on the root, the containers and the text, so a long press
        // anywhere in the row opens the same menu.
        val longClickListener = View.OnLongClickListener { onContentLongClick(item, this, it) }
        setOnLongClickListener(longClickListener)
        binding.contentContainer.setOnLongClickListener(longClickListener)
        binding.tvContent.setOnLongClickListener(longClickListener)
        binding.imageContainer.setOnLongClickListener(longClickListener)
        // Taps on the root and the containers go to onCommentClick, while the text's own listener
        // goes to onContentClick; both currently start a reply.
        val clickListener = View.OnClickListener { onCommentClick(item, this, it) }
        setOnClickListener(clickListener)
        binding.imageContainer.setOnClickListener(clickListener)
        binding.contentContainer.setOnClickListener(clickListener)
        updateUserSectionMargin()
        setTag(R.id.tag_comment_is_top_comment, item.isTopComment)
        setTag(R.id.tag_comment_root_comment_id, item.rootCommentId)
    }

    /**
     * Runs after every prop is set, so the grid sees the final transparentBg whatever order Epoxy
     * called the setters in.
     */
    @AfterPropsSet
    fun afterPropsSet() {
        item?.let(::bindImages)
    }

    private fun bindContentText(item: CommentUiState) {
        // Reset to unlimited so a reused view always shows the full content.
        binding.tvContent.maxLines = Int.MAX_VALUE
        binding.tvContent.text = buildContentText(item)
    }

    /**
     * Clears the rows from the previous binding first; an empty list hides the container and uses
     * the 7dp award margin.
     */
    private fun bindImages(item: CommentUiState) {
        binding.imageContainer.removeAllViews()
        binding.imageContainer.isVisible = item.images.isNotEmpty()
        if (item.images.isEmpty()) {
            updateAwardMargin(false)
            return
        }
        val spacing = ViewUtils.dp2px(context, 4f)
        val images = item.images
        val totalCount = images.size
        val remainder = totalCount % imagesPerRow
        // Rows are filled left to right, imagesPerRow at a time. For 7 images: remainder 1, so
        // there are 3 rows holding 3, 3 and 1 image, because only (2+1)*3=9 exceeds 7. For 6
        // images: remainder 0, so there are 2 full rows.
        val rowCount = (totalCount / imagesPerRow) + if (remainder == 0) 0 else 1
        // Null URLs become empty strings, so the preview list keeps the same indices as images.
        val imageUrls = images.map { it.url ?: "" }
        for (rowIndex in 0 until rowCount) {
            val rowLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    // Only rows before the last get the 4dp bottom gap; the same rule applies to
                    // columns through marginEnd.
                    if (rowIndex != rowCount - 1) {
                        bottomMargin = spacing
                    }
                }
            }
            val imageCountInRow = if ((rowIndex + 1) * imagesPerRow > totalCount) remainder else imagesPerRow
            for (colIndex in 0 until imageCountInRow) {
                val currentIndex = rowIndex * imagesPerRow + colIndex
                val image = images[currentIndex]
                val (imageWidth, imageHeight, scaleType) = computeImageSize(image)
                val imageView = QMUIRadiusImageView(context).apply {
                    layoutParams = LayoutParams(imageWidth, imageHeight).apply {
                        if (colIndex != imageCountInRow - 1) {
                            marginEnd = spacing
                        }
                    }
                    cornerRadius = ViewUtils.dp2px(context, 5f)
                    borderWidth = ViewUtils.dp2px(context, 0.5f)
                    // A faint white border on the transparent background, otherwise the themed
                    // default border.
                    borderColor = context.getColor(
                        if (transparentBg) R.color.white_alpha10 else R.color.color_border_default_day_night
                    )
                    this.scaleType = scaleType
                    setBackgroundResource(R.color.color_bg_surface_day_night)
                    // currentIndex is a fresh val on each iteration, so each image opens the
                    // preview at its own position.
                    setOnClickListener {
                        onPreviewImageClick(this@MainCommentItemView, item, imageUrls, currentIndex, it)
                    }
                }
                ImageLoader.loadImageWithOptions(
                    image.url,
                    imageView,
                    R.drawable.common_default_placeholder_375x210,
                    -1,
                    -1,
                    1f,
                    false,
                    -1,
                    false,
                    true,
                )
                rowLayout.addView(imageView)
            }
            binding.imageContainer.addView(rowLayout)
        }
        updateAwardMargin(true)
    }

    /**
     * TextFormatter combines the content with its mentions, then the rich-text span builder styles
     * the whole length; if spanBuilder() returns null, the formatted text is shown without extra
     * spans.
     */
    private fun buildContentText(item: CommentUiState): CharSequence {
        val format = TextFormatter.format(item.content, item.mentions)
        return SpannableStringBuilder(format).also { builder ->
            RichTextProvider.spanBuilder()?.applySpans(context, builder, builder.length)
        }
    }

    /**
     * Joins the non-empty parts in the order location, formatted time, tag with "·". For example,
     * location "A", a time that formats to empty, and tag "B" give "A·B"; if all parts are
     * missing, the result is an empty string.
     */
    private fun buildMetaText(item: CommentUiState): String {
        val parts = arrayListOf<CharSequence>()
        if (!item.ipLocation.isNullOrEmpty()) {
            parts.add(item.ipLocation!!)
        }
        if (!item.publishTime.isNullOrEmpty()) {
            val time = TimeUtils.formatTime(context, item.publishTime)
            if (!time.isNullOrEmpty()) {
                parts.add(time)
            }
        }
        if (!item.tagText.isNullOrEmpty()) {
            parts.add(item.tagText!!)
        }
        return parts.joinToString(separator = "·")
    }

    /**
     * Returns null when there is no badge. Otherwise it builds a pill with a 2dp radius,
     * horizontal padding and a minimum height of 12dp, holding an optional icon and 8dip text,
     * both colored with badge.color.
     */
    private fun createBadgeView(badge: BadgeUiState?): View? {
        if (badge == null) {
            return null
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            minimumHeight = ViewUtils.dp2px(context, 12f)
            setPadding(ViewUtils.dp2px(context, 2f), 0, ViewUtils.dp2px(context, 2f), 0)
            background = DrawableUtils.createRoundRectDrawable(context, badge.backgroundColor, 2f)
            if (!badge.iconUrl.isNullOrBlank()) {
                addView(
                    ImageView(context).apply {
                        layoutParams = LayoutParams(ViewUtils.dp2px(context, 9f), ViewUtils.dp2px(context, 9f)).apply {
                            marginEnd = ViewUtils.dp2px(context, 1f)
                        }
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // The tint filter takes the color, and the alpha is copied from the
                        // color's own alpha channel so the icon fades like the text.
                        alpha = Color.alpha(badge.color) / 255f
                        setColorFilter(badge.color)
                        ImageLoader.loadImage(badge.iconUrl, this)
                    }
                )
            }
            addView(
                TextView(context).apply {
                    text = badge.text
                    setTextColor(badge.color)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                }
            )
        }
    }

    /**
     * Returns null for a null or blank label, so no label view is created.
     */
    private fun createTopLabelView(topLabel: String?): View? {
        if (topLabel.isNullOrBlank()) {
            return null
        }
        return TextView(context).apply {
            text = topLabel
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.white))
            setBackgroundColor(context.getColor(R.color.user_level_1_end))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            setPadding(ViewUtils.dp2px(context, 2f), 0, ViewUtils.dp2px(context, 2f), 0)
        }
    }

    /**
     * The base size is 20% of the screen width, or 64dp when that is not positive. Ordinary images
     * are size-by-size squares, center-cropped. Meme stickers, when the remote flag (default
     * false) is on, are sized from the height/width ratio: at 2 or more they become 34dp wide by
     * 72dp tall; at 0.5 or less they become size wide by 34dp tall; otherwise they fit within
     * size. With size 216 and a 300x200 sticker, the ratio is 0.667, the width of 324 is clamped
     * to 216, and the height is 144.
     */
    private fun computeImageSize(image: PostImageObj): Triple<Int, Int, ImageView.ScaleType> {
        var size = (ViewUtils.getScreenWidth(context) * 0.2).toInt()
        if (size <= 0) {
            size = ViewUtils.dp2px(context, 64f)
        }
        val gifMinWidth = ViewUtils.dp2px(context, 34f)
        val gifMinHeight = ViewUtils.dp2px(context, 34f)
        val gifMaxSize = ViewUtils.dp2px(context, 72f)
        return if (
            ABTestUtils.getBoolean("improve_ab_testenable_comments_support_emojis", false) &&
            StringUtils.isTrue(image.is_meme_sticker)
        ) {
            val width = NumberUtils.parseInt(image.width)
            val height = NumberUtils.parseInt(image.height)
            // A missing or zero width counts as ratio 1, which takes the else branch; there each
            // side falls back to size.
            val ratio = if (width > 0) height.toFloat() / width.toFloat() else 1f
            when {
                ratio >= 2f -> {
                    Triple(gifMinWidth, gifMaxSize, ImageView.ScaleType.CENTER_CROP)
                }

                ratio <= 0.5f -> {
                    Triple(size, gifMinHeight, ImageView.ScaleType.CENTER_CROP)
                }

                else -> {
                    val targetWidth = when {
                        width > 0 && height > 0 -> (size.toFloat() * width / height.toFloat()).toInt()
                            .coerceIn(gifMinWidth, size)

                        else -> size
                    }
                    val targetHeight = when {
                        width > 0 && height > 0 -> (size.toFloat() * height / width.toFloat()).toInt()
                            .coerceIn(gifMinHeight, size)

                        else -> size
                    }
                    Triple(targetWidth, targetHeight, ImageView.ScaleType.FIT_CENTER)
                }
            }
        } else {
            Triple(size, size, ImageView.ScaleType.CENTER_CROP)
        }
    }

    /**
     * Called from setItem and bindImages; the award text gets a 10dp top gap below an image grid
     * and 7dp otherwise.
     */
    private fun updateAwardMargin(hasImage: Boolean) {
        val params = binding.tvAuthorAward.layoutParams as LinearLayout.LayoutParams
        params.topMargin = ViewUtils.dp2px(
            context,
            if (hasImage) 10f else 7f
        )
        binding.tvAuthorAward.layoutParams = params
    }

    /**
     * Called from setIsFirstFloor and setItem, so the margin is right whichever of the two runs
     * last.
     */
    private fun updateUserSectionMargin() {
        val params = binding.userSection.layoutParams as LinearLayout.LayoutParams
        params.topMargin = ViewUtils.dp2px(
            context,
            if (firstFloor) 10f else 16f
        )
        binding.userSection.layoutParams = params
    }

    /**
     * The handlers are static and read view.host when the click happens, so a host set after
     * binding still receives the action, while the item is the one captured at bind time.
     */
    companion object {
        /**
         * Column count for the image grid in bindImages.
         */
        private const val imagesPerRow = 3

        /**
         * Does nothing when userId is null or blank, so a user without an id opens no profile.
         */
        private fun onUserClick(item: CommentUiState, view: MainCommentItemView, clickView: View) {
            val userId = item.userId
            if (!userId.isNullOrBlank()) {
                view.host?.onAction(UserProfile(userId))
            }
        }

        /**
         * Toggles the like: LIKE becomes NONE, and NONE or DISLIKE becomes LIKE. The attitude sent
         * depends on the captured item until the next setItem binds newer state.
         */
        private fun onLikeClick(item: CommentUiState, view: MainCommentItemView, clickView: View) {
            val attitude = if (item.attitude == UserAttitudeTowardsComment.LIKE) {
                UserAttitudeTowardsComment.NONE
            } else {
                UserAttitudeTowardsComment.LIKE
            }
            view.host?.onAction(
                Attitude(
                    item.commentId,
                    attitude,
                )
            )
        }

        /**
         * Mirrors onLikeClick: DISLIKE becomes NONE, and anything else becomes DISLIKE.
         */
        private fun onDislikeClick(item: CommentUiState, view: MainCommentItemView, clickView: View) {
            val attitude = if (item.attitude == UserAttitudeTowardsComment.DISLIKE) {
                UserAttitudeTowardsComment.NONE
            } else {
                UserAttitudeTowardsComment.DISLIKE
            }
            view.host?.onAction(
                Attitude(
                    item.commentId,
                    attitude,
                )
            )
        }

        /**
         * Ads ignore taps; other comments ask the host for a reply addressed by root and comment
         * id.
         */
        private fun onContentClick(item: CommentUiState, view: MainCommentItemView, clickView: View) {
            if (item.isAd) {
                return
            }
            view.host?.onAction(ReplyComment(item.rootCommentId, item.commentId))
        }

        /**
         * Returns false for ads so the long press is not consumed; otherwise it asks the host for
         * the comment menu and consumes the event.
         */
        private fun onContentLongClick(
            item: CommentUiState,
            view: MainCommentItemView,
            clickView: View
        ): Boolean {
            if (item.isAd) {
                return false
            }
            view.host?.onAction(CommentMenu(item.rootCommentId, item.commentId, false))
            return true
        }

        /**
         * Same rule as onContentClick: a reply for non-ad comments and nothing for ads.
         */
        private fun onCommentClick(item: CommentUiState, view: MainCommentItemView, clickView: View) {
            if (item.isAd) {
                return
            }
            view.host?.onAction(ReplyComment(item.rootCommentId, item.commentId))
        }

        /**
         * Passes every image URL of the comment, the tapped index and the tapped view to the
         * host's preview action.
         */
        private fun onPreviewImageClick(
            view: MainCommentItemView,
            item: CommentUiState,
            images: List<String>,
            startIndex: Int,
            clickView: View,
        ) {
            view.host?.onAction(
                PreviewImages(
                    item.commentId,
                    images,
                    startIndex,
                    clickView,
                )
            )
        }
    }
}
