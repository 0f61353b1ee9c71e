package com.elneren.xiaoheihe.bean.bbs

import com.elneren.xiaoheihe.bean.KeyDescObj

import java.io.Serializable

/**
 * 图版tab分组参数
 */
data class ImageModuleTabListObj(
    var tab_list: List<KeyDescObj>?,
) : Serializable
