/*
 * Event card with a gradient background, a title and description, a list of key/description rows
 * and a top-right icon.
 */
package com.elneren.xiaoheihe.bean.news.events

import com.elneren.xiaoheihe.bean.KeyDescObj

class MultiEventObj : BaseEventObj() {
    var background_start_color: String? = null //整体背景色值开始色值
    var background_end_color: String? = null //整体背景色值结束色值
    var title: String? = null //标题
    var desc: String? = null //描述
    var item_list:List<KeyDescObj>? = null //提示列表
    var top_right_icon: String? = null //右上角图片
}
