package com.elneren.feature.feeds.intent

/** Something a feeds page asks its view model to do. */
interface FeedsIntent

/** The page is closing for good: nothing more is to be handled. */
data object ConsumeNothing : FeedsIntent

/** Shows again the tip that was pending when the page was recreated. */
data object ShowTips : FeedsIntent
