/*
 * Loads one file in the background through fetchFile and attaches its absolute path to save or
 * share actions. preload stores the scope and starts a load, and getExecutionState returns the
 * cached file at once or an async result that awaits the shared load task. Coroutines on different
 * threads share cachedFile and loadTask, and the lock guards the check-then-start of a load.
 * preload must run before getExecutionState because scope is lateinit and supports stays false
 * until then.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.Context
import com.elneren.common.common.share.DelegateResult
import com.elneren.common.common.share.ShareDelegate
import com.elneren.data.model.common.ImageShareModel
import com.elneren.data.model.share.BaseActionModel
import com.elneren.data.model.share.IAction
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class ImageActionDelegate : ShareDelegate {
    private lateinit var scope: CoroutineScope
    private var preloaded = false

    private val lock = Any()

    @Volatile
    private var cachedFile: File? = null

    @Volatile
    private var loadTask: Deferred<File>? = null

    abstract suspend fun fetchFile(): File

    override fun supports(
        action: IAction,
        data: BaseActionModel
    ): Boolean {
        // The answer ignores the action and the data and depends only on whether preload has run.
        return preloaded
    }

    override fun preload(scope: CoroutineScope) {
        this.scope = scope
        preloaded = true
        scope.launch {
            try {
                resolveFile()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling the scope still stops this
                // coroutine, while other load failures are dropped.
                throw e
            } catch (e: Exception) {
                // A failed preload is retried by the next share action, where the error surfaces.
            }
        }
    }

    override fun getExecutionState(
        context: Context,
        action: IAction,
        data: BaseActionModel
    ): DelegateResult {
        val cached = getCachedFile()
        if (cached != null) {
            return DelegateResult.ShareResult(attachFile(data, action, cached))
        }
        val deferred = getOrCreateTask()
        // A load that is still running is not awaited here, so the caller gets an async result
        // instead of blocking.
        if (!deferred.isCompleted) {
            return DelegateResult.AsyncResult(scope.async {
                val file = deferred.await()
                attachFile(data, action, file)
            })
        }
        // A completed task either filled the cache or failed. If fetchFile threw, cachedFile is
        // null, so the async result rethrows that error when awaited.
        return getCachedFile()?.let { file -> DelegateResult.ShareResult(attachFile(data, action, file)) }
            ?: DelegateResult.AsyncResult(scope.async {
                val file = deferred.await()
                attachFile(data, action, file)
            })
    }

    private suspend fun resolveFile(): File {
        getCachedFile()?.let { return it }
        val deferred = getOrCreateTask()
        return deferred.await()
    }

    // Drops the cached file once it no longer exists on disk.
    private fun getCachedFile(): File? {
        val file = cachedFile ?: return null
        if (!file.exists()) {
            cachedFile = null
            return null
        }
        return file
    }

    // Reuses a still running load, otherwise starts a new one; the cache is checked again under the lock.
    private fun getOrCreateTask(): Deferred<File> {
        // This fast path skips the lock and wraps the file in an already completed deferred.
        getCachedFile()?.let { return CompletableDeferred(it) }

        synchronized(lock) {
            val again = getCachedFile()
            if (again != null) {
                return CompletableDeferred(again)
            }

            val running = loadTask
            // Completed or cancelled tasks are not reused, so a failed load is retried on the next
            // call.
            if (running != null && running.isActive) {
                return running
            }

            val task = scope.async {
                try {
                    val file = fetchFile()
                    cachedFile = file
                    file
                } finally {
                    // The task is cleared on failure too, so a later call can start a fresh load.
                    loadTask = null
                }
            }
            loadTask = task
            return task
        }
    }

    private fun attachFile(
        model: BaseActionModel,
        action: IAction,
        file: File
    ): IAction {
        return when (action) {
            is IAction.SaveToDeviceAction -> action.copy(filePath = file.absolutePath)
            is IAction.ShareAction -> {
                if (model is ImageShareModel) {
                    model.shareContent?.filePath = file.absolutePath
                }
                action
            }
            else -> action
        }
    }
}
