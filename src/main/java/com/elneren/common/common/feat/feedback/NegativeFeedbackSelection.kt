/*
 * Holds a user's negative-feedback choices, which are the selected reason items plus an optional
 * typed block word, and flattens them into pipe-separated strings. Each join keeps list order and
 * turns null fields into empty segments, so positions line up across the reason, category and
 * event-id strings. The two text joins first filter by category "report" or "favour".
 */
package com.elneren.common.common.feat.feedback

import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.bean.feeds.FeedbackReasonObj

data class NegativeFeedbackSelection(
    val feedbackItems: List<FeedbackItem> = emptyList(),
    val blockWord: String? = null
) {
    /**
     * A null or whitespace-only word gives null, so "  " yields null and " ab " yields "ab".
     */
    val trimmedBlockWord: String?
        get() = blockWord?.trim()?.takeIf { it.isNotEmpty() }

    fun hasContent(): Boolean {
        return feedbackItems.isNotEmpty() || trimmedBlockWord != null
    }

    fun joinReasons(): String {
        // Two items with reasons "a" and null give "a|".
        return feedbackItems.joinToString(separator = "|") { it.reason ?: "" }
    }

    fun joinCates(): String {
        return feedbackItems.joinToString(separator = "|") { it.cate ?: "" }
    }

    fun joinEventIds(): String {
        return feedbackItems.joinToString(separator = "|") { it.eventId ?: "" }
    }

    fun joinNegativeFeedbackReasons(): String {
        return feedbackItems
            .filter { it.cate == "report" }
            .joinToString(separator = "|") { it.text ?: "" }
    }

    fun joinNotInterestedReasons(): String {
        return feedbackItems
            .filter { it.cate == "favour" }
            .joinToString(separator = "|") { it.text ?: "" }
    }

    data class FeedbackItem(
        val reason: String?,
        val cate: String?,
        val eventId: String?,
        val text: String? = null
    ) {
        /**
         * Takes the reason, event id and text from the reason object and only the category from
         * the category object.
         */
        constructor(
            category: FeedbackCateObj,
            reason: FeedbackReasonObj
        ) : this(
            reason = reason.reason,
            cate = category.cate,
            eventId = reason.event_id,
            text = reason.text
        )
    }
}
