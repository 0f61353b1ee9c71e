/*
 * Feeds the channel section of SearchAllFragment's combined search, dropping every callback whose
 * keyword no longer matches the fragment's query or whose fragment is inactive. A reply adds at
 * most one topic to mChannelList, then refreshes the channel adapter and lets the fragment check
 * for an empty list; completion or error calls onSearchFinished.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSChannelsObj
import com.elneren.xiaoheihe.network.ResultObserver

class ChannelSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<BBSChannelsObj>>() {

    override fun onNext(result: Result<BBSChannelsObj>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onNext(result)
        if (result.result != null) {
            if (fragment.offset == 0) fragment.mChannelList.clear()
            val topics = result.result!!.topics
            if (topics != null) {
                fragment.mChannelList.addAll(
                    if (topics.size > 1) topics.subList(0, 1) else topics
                )
            }
        }
        // Runs even when the reply has no topics, so the view still shows the list as cleared or
        // left unchanged.
        fragment.mChannelListAdapter!!.notifyDataSetChanged()
        fragment.onListEmpty()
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
