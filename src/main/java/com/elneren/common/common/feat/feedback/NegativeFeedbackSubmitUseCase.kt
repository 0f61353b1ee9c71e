/*
 * Submits a user's negative feedback in up to two separate network calls: the chosen reasons go in
 * one feedback request, then an optional block word is saved. The result records which of the two
 * calls ran.
 */
package com.elneren.common.common.feat.feedback

import com.elneren.common.common.datasource.FeedsNetworkDataSource
import javax.inject.Inject

// 负反馈提交：负责原因提交和屏蔽词保存的编排。
class NegativeFeedbackSubmitUseCase @Inject constructor(
    private val feedsNetworkDataSource: FeedsNetworkDataSource,
) {
    suspend operator fun invoke(
        linkId: String,
        hSrc: String?,
        feedbackMessage: String?,
        selection: NegativeFeedbackSelection,
    ): NegativeFeedbackResult {
        // An empty selection is rejected before any network call, so callers must check it first
        // or handle IllegalArgumentException.
        if (selection.hasContent().not()) {
            throw IllegalArgumentException("Negative feedback selection is empty.")
        }
        // Feedback is sent only when at least one item is picked. Reasons, categories and event
        // ids are each joined into one value, and feedbackReason stays null otherwise.
        val feedbackReason = if (selection.feedbackItemList.isNotEmpty()) {
            feedsNetworkDataSource.submitFeedback(
                linkId = linkId,
                hSrc = hSrc,
                reason = selection.joinReasons(),
                category = selection.joinCates(),
                feedbackItemIds = selection.joinEventIds(),
                message = feedbackMessage,
            )
        } else {
            null
        }
        val normalizedBlockWord = selection.normalizedBlockWord
        // This runs after the feedback call, so if submitFeedback throws, the block word is never
        // saved.
        if (normalizedBlockWord != null) {
            feedsNetworkDataSource.addBlockWord(
                word = normalizedBlockWord,
                linkId = linkId,
                hSrc = hSrc,
                source = RecommendBlockWordSource.FEEDBACK_POPUP,
            )
        }
        // The flags use the same tests as the calls above. For example, a selection with only a
        // block word gives feedbackReason null, hasSubmittedFeedback false and hasAddedBlockWord
        // true.
        return NegativeFeedbackResult(
            feedbackReason = feedbackReason,
            hasSubmittedFeedback = selection.feedbackItemList.isNotEmpty(),
            hasAddedBlockWord = normalizedBlockWord != null,
        )
    }
}
