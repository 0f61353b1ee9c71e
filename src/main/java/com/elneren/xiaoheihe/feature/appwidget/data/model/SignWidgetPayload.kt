/*
 * Holds sign-in widget data; the streak and today's sign state are strings, and imgs defaults to
 * empty.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.model

data class SignWidgetPayload(
    /**
     * 连续签到的次数
     */
    val sign_in_streak: String? = null,
    /**
     * 签到展示的图片
     */
    val imgs: List<String> = emptyList(),
    /**
     * 今日是否已签到
     */
    val is_today_sign: String? = null,
)
