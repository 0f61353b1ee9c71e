package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.SearchLinkResult
import com.elneren.xiaoheihe.network.ResultObserver

/** Fills the posts section of the all-results page (the page's searchPost hands it the links found). */
class MobileGameSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<SearchLinkResult>>() {

    override fun onNext(result: Result<SearchLinkResult>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onNext(result)
        if (fragment.offset == 0) {
            fragment.mLinkList.clear()
            fragment.mShownList.clear()
        }
        result.result?.links?.let { fragment.mLinkList.addAll(it) }
        fragment.onSearchPostCompleted()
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
