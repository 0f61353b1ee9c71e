package com.elneren.xiaoheihe.bean.analytics

import java.io.Serializable

/**
 * 页面埋点配置: which page events are reported for one page path
 */
data class PageEventConfig(
    var show: Boolean? = null,
    var duration: Boolean? = null,
    var batch_report: Boolean? = null
) : Serializable
