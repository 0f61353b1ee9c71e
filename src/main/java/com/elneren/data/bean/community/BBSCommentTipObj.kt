/*
 * Pairs a nullable num_limit string with nullable text; data class equality compares both fields.
 */
package com.elneren.data.bean.community

data class BBSCommentTipObj(
    var num_limit: String?,
    var text: String?
)
