/*
 * Carries a nullable, mutable FilterGroup list plus push_type and is_subscribe strings in one
 * serializable data class.
 */
package com.elneren.xiaoheihe.bean.game.calendar

import com.elneren.hbcommon.bean.segmentfilter.FilterGroup
import java.io.Serializable

data class FilterGroupListObj(
        var filters: MutableList<FilterGroup>?,
        var push_type: String?,
        var is_subscribe: String?
) : Serializable
