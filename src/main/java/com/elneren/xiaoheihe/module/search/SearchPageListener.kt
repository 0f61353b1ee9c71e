/*
 * Page-selection callback; selectPage defaults to a no-op, so overriding is optional.
 */
package com.elneren.xiaoheihe.module.search

interface SearchPageListener {
    fun selectPage(page: Int) {}
}
