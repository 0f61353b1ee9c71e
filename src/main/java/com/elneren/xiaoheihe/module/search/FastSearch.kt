package com.elneren.xiaoheihe.module.search

/**
 * A result page with tabs that the search screen offers as fast tabs before a search: the words of
 * its tabs, and the tab to show.
 */
interface FastSearch {
    var fastTabString: ArrayList<String?>

    fun selectSearchTab(position: Int)
}
