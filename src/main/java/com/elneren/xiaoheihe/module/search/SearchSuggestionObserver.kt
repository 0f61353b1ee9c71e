/*
 * Observer for a suggestion request that shows the returned suggestions only while the response
 * still matches what the user has typed.
 */
package com.elneren.xiaoheihe.module.search

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.SearchSuggestionV2Result
import com.elneren.xiaoheihe.network.ResultObserver

class SearchSuggestionObserver(
    private val keyword: String,
    private val activity: SearchNewActivity
) : ResultObserver<Result<SearchSuggestionV2Result>>() {
    override fun onNext(result: Result<SearchSuggestionV2Result>) {
        // 关键词已变化或页面不可用时忽略返回结果
        if (keyword == activity.getSearchKeyword() && keyword != activity.mLastSearchKeyword && activity.isActive()) {
            super.onNext(result)
            // A null result shows no suggestions.
            if (result.result != null) {
                activity.showSuggestions(result.result!!.suggestions)
            }
        }
    }
}
