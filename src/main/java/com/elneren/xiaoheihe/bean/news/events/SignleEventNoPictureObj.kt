/*
 * Event card without a picture, with a gradient background, title, subtitle, description and a
 * top-right icon.
 */
package com.elneren.xiaoheihe.bean.news.events

class SignleEventNoPictureObj : BaseEventObj() {
    var background_start_color: String? = null //整体背景色值开始色值
    var background_end_color: String? = null //整体背景色值结束色值
    var title: String? = null //标题
    var subtitle: String? = null //子标题
    var desc: String? = null //描述
    var top_right_icon: String? = null //右上角图片
}
