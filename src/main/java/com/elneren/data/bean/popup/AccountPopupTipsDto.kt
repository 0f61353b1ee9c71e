package com.elneren.data.bean.popup

/**
 * Every value stays a raw string; callers convert it to number or flag.
 */
data class AccountPopupTipsDto(
    /**
     * 弹窗 冷却时间
     */
    val popup_cool_down_seconds: String?,


    /**
     * 是否使用 v2 弹窗
     */
    val popup_use_popup_v2: String?,

    /**
     * 是否使用新弹窗
     */
    val popup_use_new_style: String?,

    )
