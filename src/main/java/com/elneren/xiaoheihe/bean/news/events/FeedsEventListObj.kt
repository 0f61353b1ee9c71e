/*
 * Feed content that wraps a nullable list of EventObj as one FeedsContentBaseObj entry.
 */
package com.elneren.xiaoheihe.bean.news.events

import com.elneren.data.bean.feeds.EventObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj

data class FeedsEventListObj(var event_list: List<EventObj>?) : FeedsContentBaseObj()
