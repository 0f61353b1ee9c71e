/*
 * Feeds the news section of SearchAllFragment's combined search, returning early from each
 * callback when its keyword is not the fragment's current query or the fragment is inactive.
 * Completion or error calls onSearchFinished with the keyword.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.news.SearchNewsResult
import com.elneren.xiaoheihe.network.ResultObserver

class NewsSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<SearchNewsResult>>() {

    override fun onNext(result: Result<SearchNewsResult>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onNext(result)
        fragment.run {
            if (result.result != null && result.result!!.list != null) {
                if (offset == 0) { mNewsList.clear() }
                // Adds every news item with no cap, appending to earlier pages when offset is not
                // 0.
                mNewsList.addAll(result.result!!.list)
            }
            onSearchNewsCompleted()
        }
    }

    override fun onComplete() {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onComplete()
        fragment.onSearchFinished(keyword)
    }

    override fun onError(e: Throwable) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onError(e)
        fragment.onSearchFinished(keyword)
    }
}
