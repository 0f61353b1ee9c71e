package com.elneren.feature.feeds.viewmodel.intents

import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect

/** The page has handled the effect: it is taken off the state. */
data class ConsumeSideEffectIntent(val effect: FeedsSideEffect?) : FeedsIntent

/** A feed item came into view (isShow) or left it. */
sealed interface ReportItemIntent : FeedsIntent {
    data class Exposure(val itemId: String, val source: String?, val index: Int, val isShow: Boolean) : ReportItemIntent
}
