/*
 * Processes a feed intent through the view model and then logs it on the IO dispatcher, but only
 * when page-state logging is enabled.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.feature.feeds.intent.FeedsIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessActionIntent(
    private val model: RecommendFeedsFlowViewModel,
    private val intent: FeedsIntent,
) {
    suspend fun run() {
        RecommendFeedsFlowViewModel.dispatchProcessActionIntentInternal(
            model,
            intent,
        )
        if (RecommendFeedsFlowViewModel.dispatchIsLogPageStateEnabled(model)) {
            // withContext suspends run until the log write completes, so run returns only after
            // logging.
            withContext(Dispatchers.IO) {
                ProcessActionIntentLog(intent).run()
            }
        }
    }
}
