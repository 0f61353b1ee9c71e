/*
 * Holds one add-to-cart widget entry; only is_free_now lacks a default, so it is the one field
 * every caller must pass.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.model

data class AddToCartWidgetPayload(
    val name: String? = null,
    val img: String? = null,
    val start_time: String? = null,
    val end_time: String? = null,
    /**
     * 是否当前有可领取的游戏
     * true 有可领取
     * false 没有可领取
     */
    val is_free_now: Boolean,
    val plat_icon: String? = null,
    val proto: String? = null,
    val color: String? = null,
)
