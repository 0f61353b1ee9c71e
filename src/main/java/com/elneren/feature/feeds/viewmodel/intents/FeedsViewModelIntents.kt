package com.elneren.feature.feeds.viewmodel.intents

import com.elneren.common.common.usecase.AdActionIntent
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect

/** The page has handled the effect: it is taken off the state. */
data class ConsumeSideEffectIntent(val effect: FeedsSideEffect?) : FeedsIntent

/** A feed item came into view (isShow) or left it. */
sealed interface ReportItemIntent : FeedsIntent {
    data class Exposure(
        override val itemId: String,
        override val source: String?,
        val index: Int,
        override val isShow: Boolean,
    ) : ReportItemIntent, AdActionIntent.ItemExposure
}

/** An intent that the page itself handles (e.g. a tap that opens another page). */
interface SideEffectIntent : FeedsIntent

/** The page visit ended: its items may be reported as seen again. */
data object ClearExposureIntent : FeedsIntent

/** Show the page's last stored state, or load it. */
data object RestoreSavedStateIntent : FeedsIntent
