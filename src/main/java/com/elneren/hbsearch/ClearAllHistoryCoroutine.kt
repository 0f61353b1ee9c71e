/*
 * Suspending callable that clears all search history through the fragment.
 */
package com.elneren.hbsearch

class ClearAllHistoryCoroutine(private val fragment: SearchNewFragment) {
    suspend operator fun invoke() {
        fragment.clearAllHistory()
    }
}
