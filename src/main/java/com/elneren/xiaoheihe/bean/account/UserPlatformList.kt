package com.elneren.xiaoheihe.bean.account

import java.io.Serializable
import java.util.ArrayList

/**
 * 用户的平台列表
 */
data class UserPlatformList(
    var platform_list: ArrayList<String>? = null,
    var show_console_game_first: String? = null
) : Serializable
