package com.elneren.feature.feeds.view.intent

import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.data.model.feeds.UserQuestionnaireEntryModel
import com.elneren.feature.feeds.intent.FeedsIntent

/** A tap on a feed item. */
sealed interface FeedItemIntent : FeedsIntent {
    data class Click(val link: LinkFeedsFlowItemModel) : FeedItemIntent
}

/** A long press on a feed item: say why it is not of interest. */
data class FeedbackIntent(val link: LinkFeedsFlowItemModel) : FeedsIntent

/** The login tip in the feed was tapped. */
data object LoginTipsClickIntent : FeedsIntent

/** The author of a feed item was tapped. */
data class OpenUserIntent(val userId: String?) : FeedsIntent

sealed interface QuestionnaireIntent : FeedsIntent {
    data class Entry(val item: UserQuestionnaireEntryModel) : QuestionnaireIntent
}
