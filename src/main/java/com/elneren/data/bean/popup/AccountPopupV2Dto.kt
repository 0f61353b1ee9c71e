package com.elneren.data.bean.popup

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.elneren.data.bean.PageSceneDto

/**
 * 新版弹窗数据结构
 */
data class AccountPopupV2Dto(
    val popid: String,
    val biz: String,
    /**
     *  优先级
     */
    val priority: String?,

    /**
     * 可以展示的页面
     */
    val trigger_scene: List<PageSceneDto>?,

    /**
     * 冷却时间（秒）
     */
    val cool_down: String?,
    /**
     * 过期时间戳（秒）
     */
    val expired: String?,

    /**
     * 弹窗类型：TYPE_NEWCOMER、TYPE_PROTOCOL
     */
    val type: String?,

    /**
     * 协议
     */
    @SerializedName("triggle_protocol")
    val trigger_protocol: String?,
    /**
     * 广告上报数据
     */
    val ad_report: JsonObject?,
)
