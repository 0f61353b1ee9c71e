/*
 * Receives a hashtag search reply and writes it into SearchHashtagFragment. Every event is dropped
 * once the fragment's query differs from the one this observer was made for, or once the fragment
 * is no longer active.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.HashtagRankingResultObj
import com.elneren.xiaoheihe.network.ResultObserver

class SearchHashtagObserver(private val query: String, private val fragment: SearchHashtagFragment) : ResultObserver<Result<HashtagRankingResultObj>>() {
    override fun onNext(result: Result<HashtagRankingResultObj>) {
        if (!query.equals(fragment.currentSearchQuery()) || !fragment.isActive()) {
            return
        }
        // A null result or null hashtags leaves the list as it is, but refreshList still runs.
        if (result.result?.hashtags != null) {
            // Offset 0 means a fresh search, so the new hashtags replace the old list instead of
            // being appended.
            if (fragment.currentOffset() == 0) {
                fragment.hashtagList.clear()
            }
            fragment.hashtagList.addAll(result.result!!.hashtags)
        }
        fragment.refreshList()
    }

    override fun onComplete() {
        if (!query.equals(fragment.currentSearchQuery()) || !fragment.isActive()) {
            return
        }
        super.onComplete()
        // finishSearch follows both completion and error, after the base observer's handling.
        fragment.finishSearch(query)
    }

    override fun onError(e: Throwable) {
        if (!query.equals(fragment.currentSearchQuery()) || !fragment.isActive()) {
            return
        }
        super.onError(e)
        fragment.finishSearch(query)
    }
}
