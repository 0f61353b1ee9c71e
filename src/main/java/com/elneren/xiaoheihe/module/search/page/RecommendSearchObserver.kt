package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.SearchContentListObj
import com.elneren.xiaoheihe.network.ResultObserver

/** Fills the recommended section of the all-results page; replies for an old keyword are dropped. */
class RecommendSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<SearchContentListObj>>() {

    override fun onNext(result: Result<SearchContentListObj>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onNext(result)
        if (fragment.offset == 0) fragment.mRecommendList.clear()
        result.result?.list?.let { fragment.mRecommendList.addAll(it) }
        fragment.onSearchRecommendCompleted()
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
