package com.elneren.xiaoheihe.module.game.xbox

/** The host of the Xbox list pages (XboxInfoListActivity): the lists ask it to reload, refresh or load more of list [id]. */
interface Refreshable {
    fun reloadData()

    fun refreshData(id: Int)

    fun loadMoreData(id: Int)
}
