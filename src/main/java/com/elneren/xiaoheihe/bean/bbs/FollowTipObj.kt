/*
 * Holds num_limit, frequency_limit and text, all nullable strings, the limits included.
 */
package com.elneren.xiaoheihe.bean.bbs

data class FollowTipObj(
        var num_limit: String?,
        var frequency_limit: String?,
        var text: String?
)
