/*
 * Click handler for a search suggestion: it clears focus from the search box, then hands the
 * suggestion to the adapter's click handling.
 */
package com.elneren.hbsearch

import com.elneren.hbsearch.bean.SearchSuggestionV2Obj

class SuggestionCommonClick(
    private val fragment: SearchNewFragment,
    private val adapter: SearchNewFragment.SuggestionAdapter,
    private val suggestion: SearchSuggestionV2Obj
) : () -> Unit {
    override fun invoke() {
        dismissAndApply()
    }

    private fun dismissAndApply() {
        val searchEditText = fragment.mSearchEditText
        searchEditText.clearFocus()
        adapter.onSuggestionClick(suggestion)
    }
}
