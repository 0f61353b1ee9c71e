/*
 * Runs on the main dispatcher and returns early when the repository has the intent marked exposed
 * in that page scope. Action type "3" goes through AdExposureReporter with a lambda calling
 * ReportUtils.c, type "4" calls ReportUtils.b directly, and any other type reports nothing.
 */
package com.elneren.common.common.usecase

import com.elneren.common.common.repository.ExposureRepository
import com.elneren.xiaoheihe.utils.ReportUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.common.common.usecase.ActionIntent

/**
 * Reports an ad action once per page scope, skipping actions the
 * [ExposureRepository] already records as exposed.
 */
class ReportAdInfoUseCase @Inject constructor(
    private val exposureRepository: ExposureRepository
) : AdInfoUseCase {

    suspend operator fun invoke(
        actionIntent: ActionIntent,
        pageScope: String,
        businessType: String,
    ) = withContext(Dispatchers.Main){
        // The key is the intent's hashCode, so two intents that hash equal count as one within a
        // scope.
        if (exposureRepository.isExposed(actionIntent.hashCode(), pageScope)){
            return@withContext
        }
        if (actionIntent.actionType=="3") {
            AdExposureReporter.report(
                exposureRepository,
                actionIntent,
                pageScope,
                businessType,
            ) {
                ReportUtils.c(actionIntent.reportData)
            }
        }else if (actionIntent.actionType=="4"){
            // No exposure is recorded here for type "4".
            ReportUtils.b(actionIntent.reportData)
        }
    }
}
