package com.elneren.xiaoheihe.bean.account

import java.io.Serializable

/** A group of interests on the start-up's first page; custom_checked is the user's choice. */
data class InterestProfileGroupObj(
    val group_key: String = "",
    val group_name: String? = null,
    val icon: String? = null,
    val bg_color: String? = null,
    var custom_checked: Boolean = false,
) : Serializable
