package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that executes a protocol with its raw data.
 */
class ProcessSendWebSocketExecuteProtocol(
    private val context: Context,
    private val data: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; only context and data reach executeProtocol.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        executeProtocol(context, data)
    }
}
