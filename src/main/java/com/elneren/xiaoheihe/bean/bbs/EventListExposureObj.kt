/*
 * Serializable pair of non-null event lists named show and disappear.
 */
package com.elneren.xiaoheihe.bean.bbs

import com.elneren.data.bean.feeds.EventObj
import java.io.Serializable

data class EventListExposureObj(
    var show: List<EventObj>,
    var disappear: List<EventObj>,
): Serializable
