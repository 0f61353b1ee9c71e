/*
 * Feeds topic-index results into the edit view model through the base ResultObserver, gating each
 * of the three callbacks on shouldContinue.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj

// Drops every callback once shouldContinue returns false.
internal class ConditionalResultObserver(
    private val shouldContinue: () -> Boolean,
    private val viewModel: PictureVideoEditPostFragmentViewModel
) : ResultObserver<Result<BBSTopicIndexObj?>>() {

    override fun onNext(result: Result<BBSTopicIndexObj?>) {
        // The gate is read again at every callback, so a false return skips the base handling and
        // both view model calls for that result.
        if (!shouldContinue.invoke()) return
        super.onNext(result)
        // topicIndexData is updated before handleTopicIndexResult runs.
        viewModel.topicIndexData.update(result)
        viewModel.handleTopicIndexResult(result)
    }

    override fun onError(e: Throwable) {
        if (!shouldContinue.invoke()) return
        super.onError(e)
    }

    override fun onComplete() {
        if (!shouldContinue.invoke()) return
        super.onComplete()
    }
}
