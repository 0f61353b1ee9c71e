/*
 * Binds feed item data to views. It picks the title text, sizes and loads cover images, builds
 * highlighted description text, maps position rects to a cover group, picks text sizes by screen
 * width and resizes a view to a rect. None of it keeps state. Each call reads the context and
 * screen width again, so results follow the current display.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.elneren.common.view.community.BBSLinkCoverGroupView
import com.elneren.common.view.community.ExpressionTextViewV2
import com.elneren.common.view.utils.highlightEmTags
import com.elneren.data.bean.RectObj
import com.elneren.data.model.community.LinkCoverGroupModel
import com.elneren.data.model.community.LinkCoverModel
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.xiaoheihe.view.QMUIRadiusImageView
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbutils.utils.ImageCountUtils
import com.elneren.hbutils.utils.ViewUtils
import kotlin.math.min

/**
 * 获取展示的标题
 *
 * @return 标题
 */
fun LinkFeedsFlowItemModel.getFeedTitle(): String? {
    //是视频且没有标题时显示描述
    return if (hasVideo() && linkContent.title.isNullOrEmpty() && !linkContent.description.isNullOrEmpty()) {
        // The description is used only when the item has a video, the title is null or empty, and
        // the description is non-empty; otherwise the title is returned, even when it is null.
        linkContent.description
    } else {
        linkContent.title
    }
}


/**
 * 绑定封面
 */
fun QMUIRadiusImageView.refreshFeedsFlowItemCover(url: String?) {
    // The width is capped at 430dp, and three covers fit across after 30dp of padding. Example: a
    // 1080px screen at density 3 stays under the 1290px cap, so realWidth = (1080 - 90) / 3 = 330
    // and realHeight = 330 * 66 / 119 = 183 after integer division.
    val width = min(ViewUtils.getScreenWidth(context), ViewUtils.dp2px(context, 430f))
    //图片真实显示的宽度，刨去填充
    val realWidth = (width - ViewUtils.dp2px(context, 30f)) / 3
    //图片真实显示的高度，按 119：66 的比例伸缩
    val realHeight = realWidth * 66 / 119

    // The cast fails if the view has no layout params yet, so this must run after the view has
    // been given params by its parent or layout.
    val paramsV = layoutParams as ViewGroup.LayoutParams
    paramsV.width = realWidth
    paramsV.height = realHeight
    // Assigning the params back makes the view lay out again with the new size.
    layoutParams = paramsV
    // The radius is computed from the new size, so it must come after the size step.
    cornerRadius = ViewUtils.getCornerRadius(context, realWidth, realHeight, ViewUtils.ViewType.IMAGE)
    ImageLoader.loadImageWithPlaceholder(url, this, R.drawable.common_default_placeholder_375x210)
}

/**
 * 绑定封面（竖屏的）
 */
fun QMUIRadiusImageView.refreshFeedsFlowItemCoverVer(url: String?) {
    // Unlike the variant above, this keeps the view's current size and takes the radius from the
    // view itself.
    cornerRadius = ViewUtils.getCornerRadius(context, this)
    ImageLoader.loadImageWithPlaceholder(url, this, R.drawable.common_default_placeholder_375x210)
}

/**
 * 绑定描述文案
 *
 * @param itemModel 数据模型
 * @return Unit
 */
fun ExpressionTextViewV2.bindDescription(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
    val spanBuilder = SpannableStringBuilder()
    if (!itemModel.linkContent.description.isNullOrEmpty()) {
        spanBuilder.append(itemModel.linkContent.description)
        // Text marked with em tags is colored blue inside the builder before it is frozen.
        spanBuilder.highlightEmTags(context.getColor(R.color.click_blue))
    }
    val spannedString = SpannedString(spanBuilder)
    // An empty or missing description hides the view instead of leaving a blank line.
    if (spannedString.isNotEmpty()) {
        isVisible = true
        text = spannedString
        setTextColor(context.getColor(R.color.general_color_text_1_day_night))
    } else {
        isVisible = false
    }
}

/**
 * 绑定图片组
 *
 * @param itemModel 数据
 * @return Unit
 */
fun BBSLinkCoverGroupView.bindCoverGroup(itemModel: ConfigStyleLinkFeedsFlowItemModel, position: Int) {
    // One cover is built per rect in positionObj.imgs, and thumbs are matched by index, so a
    // missing thumb gives a null url. A missing positionObj gives an empty list. Every cover
    // shares the same video info, and the count comes from img_cnt.
    setCoverGroup(
        LinkCoverGroupModel(
            itemModel.linkContent.positionObj?.imgs?.mapIndexed { index, rectObj ->
                LinkCoverModel(
                    url = itemModel.linkContent.thumbs?.getOrNull(index),
                    videoInfoObj = itemModel.linkContent.videoInfo,
                    pos = rectObj
                )
            } ?: emptyList(),
            ImageCountUtils.parseCount(itemModel.linkContent.positionObj?.img_cnt)
        ), position
    )
}

/**
 * 绑定标题和描述的样式
 */
fun applyTextStyle(context: Context, tvTitle: ExpressionTextViewV2, tvContent: ExpressionTextViewV2) {
    // Screens under 390dp wide get a 16dp title with a 25dp line height; wider ones get 17dp and
    // 26dp. The content style is the same in both branches.
    if (ViewUtils.px2dp(context, ViewUtils.getScreenWidth(context)) < 390) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        tvTitle.setCustomLineHeight(ViewUtils.dp2px(context, 25f))
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        tvContent.setCustomLineHeight(ViewUtils.dp2px(context, 22f))
    } else {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        tvTitle.setCustomLineHeight(ViewUtils.dp2px(context, 26f))
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        tvContent.setCustomLineHeight(ViewUtils.dp2px(context, 22f))
    }
}

/**
 * Does nothing when the view or the rect is null. Existing params are changed in place, so their
 * type and margins are kept; plain ViewGroup params are made only when none exist.
 */
fun View?.applyRectSize(rect: RectObj?) {
    this?.let {
        rect?.let {
            val params = if (this.layoutParams != null) this.layoutParams.apply {
                width = rect.widthInPx
                height = rect.heightInPx
            } else ViewGroup.LayoutParams(
                rect.widthInPx,
                rect.heightInPx
            )
            // Assigning the params again, even the same object, makes the view lay out with the
            // new size.
            this.layoutParams = params
        }
    }
}
