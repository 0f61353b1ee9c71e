/*
 * Receives suggestion results for one query and shows them only while that query is still the
 * fragment's input, has not just been searched, and the fragment is active.
 */
package com.elneren.hbsearch

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.SearchSuggestionV2Result
import com.elneren.xiaoheihe.bean.Result

class SuggestionSubscriber(
    val query: String,
    private val fragment: SearchNewFragment
) : ResultObserver<Result<SearchSuggestionV2Result>>() {
    override fun onNext(result: Result<SearchSuggestionV2Result>) {
        // Only apply suggestions that still match the current input
        if (query != fragment.getSearchKeyword() || query == fragment.mLastSearchedKeyword || !fragment.isActive()) return
        // Stale results return before reaching the base observer.
        super.onNext(result)
        result.result?.let {
            fragment.showSuggestions(it.suggestions)
        }
    }
}
