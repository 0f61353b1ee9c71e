/*
 * Measures the size of the UI-state file cache off the main thread, either through a callback
 * bound to a screen's lifecycle or as a suspend call.
 */
package com.elneren.common.common.usecase

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.storage.UiStateFileCacheManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class AnalysisDiskSpaceUseCase @Inject constructor(
    private val uiStateFileManager: UiStateFileCacheManager,
    @ApplicationScope private val appScopeCoroutineScope: CoroutineScope,
) {
    fun getCacheSize(lifecycleOwner: LifecycleOwner, baseCacheSize: () -> Long, onResult: (Long) -> Unit) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // baseCacheSize also runs on the IO thread, so it can do disk work; onResult is posted
            // on Main, and is never called if the lifecycle is destroyed first.
            val size = uiStateFileManager.getCacheSize() + baseCacheSize()
            withContext(Dispatchers.Main) {
                onResult(size)
            }
        }
    }

    /**
     * Unlike getCacheSize, this returns only the UI-state cache size, with no base size added.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        uiStateFileManager.getCacheSize()
    }
}
