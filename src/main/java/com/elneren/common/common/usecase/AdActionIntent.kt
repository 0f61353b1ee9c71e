package com.elneren.common.common.usecase

/** Something a page reports about an item or ad that it shows. */
interface AdActionIntent {
    /** A feed item came into view (isShow) or left it. */
    interface ItemExposure : AdActionIntent {
        val itemId: String
        val source: String?
        val isShow: Boolean
    }

    /** The questionnaire entry was shown. */
    interface SurveyShow : AdActionIntent
}

/** A use case that reports what a page shows. */
interface AdInfoUseCase

/** Runs a report once a page scope for each distinct intent; later equal intents are skipped. */
object AdExposureReporter {
    private val inFlight = java.util.concurrent.ConcurrentHashMap.newKeySet<Pair<Int, String>>()

    suspend fun report(
        repository: com.elneren.common.common.repository.ExposureRepository,
        businessIntent: AdActionIntent,
        pageScope: String,
        businessType: String,
        block: suspend () -> Unit,
    ) {
        val key = businessIntent.hashCode()
        val claim = key to pageScope
        if (!inFlight.add(claim)) return
        try {
            if (repository.isExposed(key, pageScope)) return
            repository.markExposed(key, pageScope)
        } finally {
            inFlight.remove(claim)
        }
        block()
    }
}
