/*
 * Holds nullable extra key-value pairs plus two nullable report strings.
 */
package com.elneren.data.bean

data class FeedbackCtxDto(
    val extra: Map<String, String>?,
    val disable_report: String?,
    val ad_report: String?
)
