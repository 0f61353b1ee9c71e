package com.elneren.xiaoheihe.module.account.pagerefresh

/** A page inside a pager host that reloads the page the user is on when the host asks. */
interface RefreshableChild {
    fun refreshActiveChild()
}
