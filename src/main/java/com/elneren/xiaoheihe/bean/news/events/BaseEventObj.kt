package com.elneren.xiaoheihe.bean.news.events

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Shared fields for every event card; all are nullable, so readers must handle missing values.
 */
open class BaseEventObj : Serializable {
    var protocol: String? = null //跳转协议
    var card_type: String? = null //列表卡片类型
    var label_start_color: String? = null //左上角 label 标签开始色值
    var label_end_color: String? = null //左上角 label 标签结束色值
    var label_text_color: String? = null //左上角 label 标签文字色值
    var report_extra: JsonObject? = null //埋点上报附加数据
    var top_left_text: String? = null //左上角 label 标签文本
    var top_left_icon: String? = null //左上角 label 标签图标

    /**
     * String codes expected in card_type; compare with value, not the enum name.
     */
    enum class EVENT_CARD_TYPE(val value: String) {
        CARD_TYPE_SINGLE_PICTURE("1"),//单图卡片
        CARD_TYPE_MULTI("2"),//多层卡片
        CARD_TYPE_SINGLE_NO_PICTURE("3")//无图卡片
    }
}
