package com.elneren.xiaoheihe.utils.viewprioritymanager

/**
 * The priorities of the covering views now shown: a view may show when none of a higher priority
 * is showing. Each shown view is added, and removed when it closes.
 */
object ViewPriorityManager {
    private val showing = mutableListOf<Int>()

    @JvmStatic
    @Synchronized
    fun canShow(priority: Int): Boolean = showing.none { it > priority }

    @JvmStatic
    @Synchronized
    fun addShowing(priority: Int) {
        showing.add(priority)
    }

    @JvmStatic
    @Synchronized
    fun removeShowing(priority: Int) {
        showing.remove(priority)
    }
}
