/*
 * Serializable holder of five nullable strings plus a nullable rank_number; every field stays
 * mutable.
 */
package com.elneren.basebbs.bean

import java.io.Serializable

data class BBSHotNewsObj(
    var link_id: String?,
    var title: String?,
    var view_num_desc: String?,
    var protocol: String?,
    var h_src: String?,
    var rank_number: Int?
) : Serializable
