/*
 * Feed content that wraps a single nullable EventObj as a FeedsContentBaseObj.
 */
package com.elneren.xiaoheihe.bean.news.events

import com.elneren.data.bean.feeds.EventObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj

data class FeedsEventObj(
    var event: EventObj?
) : FeedsContentBaseObj()
