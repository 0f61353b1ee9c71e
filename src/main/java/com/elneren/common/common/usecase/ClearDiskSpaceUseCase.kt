/*
 * Deletes expired UI-state cache through the repository on the IO dispatcher, either
 * fire-and-forget or as a suspend call the caller awaits.
 */
package com.elneren.common.common.usecase

import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.repository.HbArchRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class ClearDiskSpaceUseCase @Inject constructor(
    private val hbArchRepository: HbArchRepository,
    @ApplicationScope private val appScopeCoroutineScope: CoroutineScope,
) {
    fun clear() {
        // Runs in the application scope, so cleanup outlives the calling screen, but the caller
        // gets no completion signal.
        appScopeCoroutineScope.launch(Dispatchers.IO) {
            hbArchRepository.cleanExpiredUiStateCache()
        }
    }

    suspend operator fun invoke(): Unit = withContext(Dispatchers.IO) {
        hbArchRepository.cleanExpiredUiStateCache()
    }
}
