/*
 * Provides one shared, app-wide coroutine scope that logs failures instead of rethrowing them, and
 * a helper that runs a block on the main dispatcher within that scope. The scope is built lazily
 * on first access and carries the single exception handler instance.
 */
package com.elneren.common.common.coroutine

import com.elneren.ixrilin.hblog.HBLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ApplicationCoroutineScope {
    private val scopeTag = ApplicationCoroutineScope::class.java.simpleName + "-dbg"

    @JvmStatic
    val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger()

    @JvmStatic
    val APP_COROUTINE_SCOPE: CoroutineScope by lazy {
        // SupervisorJob stops one failed child from cancelling the scope or its siblings, so after
        // a logged failure the scope can still launch work.
        CoroutineScope(SupervisorJob() + exceptionHandler)
    }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        // The block is dispatched to run later, not inline, even when called from the main thread.
        APP_COROUTINE_SCOPE.launch(Dispatchers.Main) {
            block()
        }
    }

    // Logs uncaught coroutine exceptions together with their stack trace and suppressed exceptions.
    private class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            HBLog.v("[${scopeTag}]\nCoroutineExceptionHandler got $exception\nstackTrace: ${exception.stackTraceToString()}\nwith suppressed ${exception.suppressed.contentToString()}")
        }
    }
}
