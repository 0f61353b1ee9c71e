package com.elneren.feature.feeds.sideeffect

import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.route.FeedsRoute

/** A one-shot effect that a feeds page handles once and then consumes. */
interface FeedsSideEffect

object FeedsSideEffects {
    /** Effects on the page itself. */
    interface Primary : FeedsSideEffect

    /** Effects that leave the page: they open another one. */
    interface Secondary : FeedsSideEffect

    data object ScrollToRvEffect : Primary

    data class ScrollToPositionEffect(val position: Int) : Primary

    data class ShowError(val error: Throwable) : Primary

    data class ShowRefreshTipsEffect(val message: String) : Primary

    /** An intent the page handles itself, such as a tap that opens another page. */
    data class FromIntent(val intent: FeedsIntent) : Secondary

    data class Route(val route: FeedsRoute) : Secondary
}

object FeedsLinkSideEffects {
    /** Asks the user why the item is not of interest. */
    data class ShowNegativeFeedback(val link: LinkFeedsFlowItemModel) : FeedsSideEffect
}
