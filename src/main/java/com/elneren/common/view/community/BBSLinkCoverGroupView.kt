/*
 * Shows link covers inside a ConstraintLayout, one inflated item binding per cover, each with its
 * own size and position. The constructor builds three items up front. setCoverGroup adds more
 * items when the model has more covers than items, and hides any items it does not need. For each
 * visible cover it sets layout params, resets the placeholder, starts the image load, and then
 * calls updateVideoInfo and updateImgCount to switch the overlays on that item. Items are never
 * removed, so the list of bindings only grows across calls.
 */
package com.elneren.common.view.community

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.elneren.common.view.R
import com.elneren.data.model.community.LinkCoverGroupModel
import com.elneren.data.model.community.LinkCoverModel
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbutils.utils.ShapeUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.databinding.LinkCoverItemBinding
import com.elneren.common.view.community.font.FontUtils

/**
 * BBS社区中跳转链接封面组件，默认创建3个封面且可按需扩展
 */
class BBSLinkCoverGroupView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Holds every inflated item in the order it was added to this layout. The index in this list
     * matches the index in linkCovers.
     */
    private val coverContainers = ArrayList<LinkCoverItemBinding>()

    /**
     * Created lazily on first use, then shared by every item that shows this badge. cornerRadius
     * is in px and is converted to dp before being passed in.
     */
    private val bottomRightImgCntBg: GradientDrawable by lazy {
        ShapeUtils.createBottomRightBadgeDrawable(context, R.color.black_alpha50, ViewUtils.px2dp(context, cornerRadius))
    }

    private val topRightImgCntBg: GradientDrawable by lazy {
        ShapeUtils.createTopRightBadgeDrawable(context, R.color.black_alpha50, ViewUtils.px2dp(context, cornerRadius))
    }

    private val coverPlaceholder by lazy { androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.common_default_placeholder_375x210) }
    private val borderWidth = ViewUtils.dp2px(context, 0.5f)
    private val borderColor = context.getColor(R.color.general_color_stroke_2_day_night)
    /**
     * Corner radius used for a square one third of the screen width. It must stay declared above
     * the init block, because inflateCovers reads it while the object is still being built.
     */
    private val cornerRadius = ViewUtils.getCornerRadius(context, ViewUtils.getScreenWidth(context) / 3, ViewUtils.getScreenWidth(context) / 3, ViewUtils.ViewType.IMAGE)

    init {
        inflateCovers(DEFAULT_COVER_COUNT)
    }

    /**
     * Adds count new bindings attached to this view and styles their image corners and border. A
     * zero or negative count adds nothing, so the callers can pass a difference of sizes directly.
     */
    private fun inflateCovers(count: Int) {
        if (count <= 0) {
            return
        }
        for (idx in 0 until count) {
            val coverGroup = LinkCoverItemBinding.inflate(layoutInflater, this, true)
            val imgContent = coverGroup.ivCover
            imgContent.setCornerRadius(cornerRadius)
            imgContent.setBorderWidth(borderWidth)
            imgContent.setBorderColor(borderColor)
            coverContainers.add(coverGroup)
        }
    }

    /**
     * 设置数据，这一步只负责绘制具体的封面
     */
    fun setCoverGroup(data: LinkCoverGroupModel?, radius: Int = -1) {
        // A null model or an empty cover list hides the whole group and leaves the items
        // untouched.
        if (data == null || data.linkCovers.isEmpty()) {
            isVisible = false
            return
        }
        isVisible = true
        // Grows the pool only when needed. For example, 5 covers and 3 items inflate 2 more; 2
        // covers and 5 items pass -3, which adds nothing.
        inflateCovers(data.linkCovers.size - coverContainers.size)

        coverContainers.forEachIndexed { index, container ->
            if (index >= data.linkCovers.size) {
                container.coverContainer.isGone = true
            } else {
                val model = data.linkCovers[index]
                val pos = model.pos
                if (pos == null) {
                    container.coverContainer.isGone = true
                    return@forEachIndexed
                }
                val urlLink = model.url
                if (urlLink.isNullOrEmpty()) {
                    container.coverContainer.isGone = true
                } else {
                    container.coverContainer.isVisible = true
                    // A non-positive radius, the default -1 included, leaves the item's current
                    // corner radius unchanged.
                    if (radius > 0) {
                        container.ivCover.setCornerRadius(radius)
                    }

                    // 加载图片
                    val width = pos.widthInPx
                    val height = pos.heightInPx
                    // The item was inflated into this ConstraintLayout, so its params are margin
                    // params. The model's pixel width, height, left and top place it absolutely.
                    container.coverContainer.layoutParams = (container.coverContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        this.width = width
                        this.height = height
                        leftMargin = pos.leftInPx
                        topMargin = pos.topInPx
                    }
                    container.ivCover.isClickable = false
                    // Resets to the placeholder before loading, so a reused item does not show its
                    // previous image while the new one arrives.
                    container.ivCover.setImageDrawable(coverPlaceholder)
                    ImageLoader.loadImage(data.linkCovers[index].url, container.ivCover)

                    updateVideoInfo(container, model)
                    updateImgCount(container, data, model)
                }
            }
        }
    }

    /**
     * 更新视频信息显示
     */
    private fun updateVideoInfo(container: LinkCoverItemBinding, model: LinkCoverModel) {
        // With no video info, both the play icon and the duration are hidden.
        if (model.videoInfoObj == null) {
            container.ivVideoPlay.isGone = true
            container.tvVideoDuration.isGone = true
        } else {
            container.ivVideoPlay.isVisible = true
            // The round background is built only the first time this item shows a video and is
            // then kept for later binds.
            if (container.ivVideoPlay.background == null) {
                container.ivVideoPlay.background = ShapeUtils.createRoundDrawable(context, R.color.general_color_text_1_alpha65_day_night,
                        ViewUtils.px2dp(context, ViewUtils.getCornerRadius(context, container.ivVideoPlay)))
            }

            if (model.videoInfoObj?.duration.isNullOrEmpty()) {
                container.tvVideoDuration.isGone = true
            } else {
                container.tvVideoDuration.isVisible = true
                container.tvVideoDuration.text = model.videoInfoObj?.duration
            }
        }
    }

    /**
     * 更新图片数量
     */
    private fun updateImgCount(container: LinkCoverItemBinding, data: LinkCoverGroupModel, model: LinkCoverModel) {
        // No count badge is shown when every image already has a cover, for example 3 covers with
        // imgCnt 3.
        if (data.linkCovers.size >= data.imgCnt) {
            container.tvImgCntTopRight.isGone = true
            container.tvImgCntBottomRight.isGone = true
        } else {
            // Only the item whose model equals the list's last element gets the badge. Every other
            // item hides both badge views.
            if (data.linkCovers.last() != model) {
                container.tvImgCntTopRight.isGone = true
                container.tvImgCntBottomRight.isGone = true
            } else {
                // 显示图片数量
                val imgCntText = context.getString(R.string.img_count_format, data.imgCnt.toString())
                // When more_img is "2" the count goes into the bottom-right view. Any other value,
                // null included, uses the top-right view. Exactly one of the two badge views stays
                // visible.
                val topRight = model.pos?.more_img == "2"
                if (topRight) {
                    container.tvImgCntBottomRight.isVisible = true
                    FontUtils.setFontStyle(container.tvImgCntBottomRight, 2)
                    container.tvImgCntBottomRight.text = imgCntText
                    container.tvImgCntBottomRight.background = bottomRightImgCntBg
                    container.tvImgCntTopRight.isGone = true
                } else {
                    container.tvImgCntTopRight.isVisible = true
                    FontUtils.setFontStyle(container.tvImgCntTopRight, 2)
                    container.tvImgCntTopRight.text = imgCntText
                    container.tvImgCntTopRight.background = topRightImgCntBg
                    container.tvImgCntBottomRight.isGone = true
                }
            }
        }
    }

    companion object {
        /**
         * Number of items inflated at construction, before any data is set.
         */
        private const val DEFAULT_COVER_COUNT = 3
    }
}
