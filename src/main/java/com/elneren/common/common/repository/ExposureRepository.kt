package com.elneren.common.common.repository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * What each page has reported as seen, by page scope (the page's state key), so that an item or
 * ad is reported once a page visit.
 */
@Singleton
class ExposureRepository @Inject constructor() {
    private val exposed = HashMap<String, MutableSet<Int>>()

    @Synchronized
    fun isExposed(key: Int, pageScope: String): Boolean = exposed[pageScope]?.contains(key) == true

    @Synchronized
    fun markExposed(key: Int, pageScope: String) {
        exposed.getOrPut(pageScope) { HashSet() }.add(key)
    }

    @Synchronized
    fun clearExposure(pageScope: String) {
        exposed.remove(pageScope)
    }
}
