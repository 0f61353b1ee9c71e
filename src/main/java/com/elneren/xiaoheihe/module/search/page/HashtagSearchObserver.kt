/*
 * Feeds the hashtag section of SearchAllFragment's combined search, skipping every callback whose
 * keyword differs from the fragment's query or whose fragment is inactive. A reply replaces
 * mSubHashtagList with up to two hashtags, then onSearchHashtagCompleted runs; completion or error
 * reports the keyword through onSearchFinished.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.HashtagRankingResultObj
import com.elneren.xiaoheihe.network.ResultObserver

class HashtagSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<HashtagRankingResultObj>>() {

    override fun onNext(result: Result<HashtagRankingResultObj>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        fragment.run {
            if (result.result != null && result.result!!.hashtags != null) {
                if (offset == 0) { mSubHashtagList.clear() }
                // After this line the list is empty at any offset, so it holds only this reply's
                // hashtags: five in the reply leave the first two.
                if (mSubHashtagList.isNotEmpty()) { mSubHashtagList.clear() }
                if (result.result!!.hashtags!!.size > 2) {
                    mSubHashtagList.addAll(result.result!!.hashtags!!.subList(0, 2))
                } else {
                    mSubHashtagList.addAll(result.result!!.hashtags!!)
                }
            }
            onSearchHashtagCompleted()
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
