/*
 * Data holder for a feed entry that carries a list of event cards.
 */
package com.elneren.xiaoheihe.bean.news.events

import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj

class EventListObj : FeedsContentBaseObj() {
    var cards:List<BaseEventObj>? = null
}
