/*
 * Holds a game's display styling as one immutable value: icon and background strings, gradient
 * color pairs for normal and achieved states, a divider flag and two lists of rich-text
 * attributes.
 */
package com.elneren.data.model.game

import com.elneren.data.bean.richtext.RichAttributeModelObj

/**
 * Every property defaults to null, so any subset can be given; readers must handle null, including
 * showDivider, which has no false default.
 */
data class GameStyleInfoModel(
    val appIcon: String? = null,  //应用图标
    val background: String? = null, //背景图片
    val image: String? = null,
    val startColor: String? = null, //渐变开始颜色
    val endColor: String? = null, //渐变结束颜色
    val achievedStartColor: String? = null, //达成渐变开始颜色
    val achievedEndColor: String? = null, //达成渐变结束颜色
    val mainColor: String? = null, //主颜色
    val shareBgImg: String? = null, //分享的背景底图
    val picColor: String? = null,
    val overlayColor: String? = null,
    val smallPicMainColor: String? = null,
    val showDivider: Boolean? = null, //是否显示分隔线
    val hbRichTexts: List<RichAttributeModelObj>? = null,
    val richTags: List<RichAttributeModelObj>? = null,
)
