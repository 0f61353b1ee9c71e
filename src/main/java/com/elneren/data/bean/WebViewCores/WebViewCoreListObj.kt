package com.elneren.data.bean.WebViewCores

import java.io.Serializable

/**
 * 参数解释：
 * cores: [部分支持的内核对应的内核信息
 *          version: 版本号
 *          url: 下载地址
 *       ]
 */
data class WebViewCoreListObj(
    var cores: List<WebViewCoreObj>?
) : Serializable
