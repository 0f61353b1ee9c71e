/*
 * Event card with a bordered picture, a gradient border, a background colour, a title and a
 * reminder text.
 */
package com.elneren.xiaoheihe.bean.news.events

class SignleEventWithPictureObj : BaseEventObj() {
    var border_start_color: String? = null //整体边框色值开始色值
    var border_end_color: String? = null //整体边框色值结束色值
    var color: String? = null //弹幕背景色值
    var img: String? = null //带边框的图
    var title: String? = null //title
    var desc: String? = null //提醒
}
