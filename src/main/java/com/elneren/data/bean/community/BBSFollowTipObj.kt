/*
 * Bundles two nested BBSCommentTipObj tips with plain string tips and an optional Long
 * frequency_limit.
 */
package com.elneren.data.bean.community

data class BBSFollowTipObj(
    var comment_tips: BBSCommentTipObj?,
    var award_tips: String?,
    var charge_tips: String?,
    var view_tips: BBSCommentTipObj?,
    var frequency_limit: Long?
)
