package com.elneren.xiaoheihe.bean.analytics

import java.io.Serializable

/**
 * 埋点日志相关配置
 */
data class EventLogConfigObj(
    var app_stay_duration_report_period_second: String?
) : Serializable
