/*
 * Connects Flutter's hybrid websocket calls to a native WebsocketChannel, and reports each outcome
 * through the result callbacks that Flutter passes in. Both send methods return at once and do
 * their work in a coroutine on the supplied scope, which first makes sure the channel is connected
 * and then sends a TextMessage. pushForResult also stores its callback in a map shared through the
 * constructor, keyed by the request id. If that same callback is still stored ten seconds after a
 * successful send, it is removed and answered with a timeout error.
 */
package com.elneren.xiaoheihe.flutter

import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridWebsocket
import com.elneren.xiaoheihe.utils.WsManager
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.TextMessage
import com.elneren.xiaoheihe.utils.WebsocketChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * resultListenerMap is held by reference, so any other holder of the same map sees every entry
 * added or removed here.
 */
class BaseHybridFlutterWebsocketHandler(
    private val websocketChannel: WebsocketChannel,
    private val lifecycleScope: CoroutineScope,
    private val resultListenerMap: MutableMap<Int, IHybridWebsocket.Result<IHybridWebsocket.HybridWebsocketResponse>>
) : IHybridWebsocket.HybridWebsocket {

    /**
     * Always answers OK without checking the channel or WsManager.
     */
    override fun checkStatus(): IHybridWebsocket.HybridWebsocketResponse {
        return IHybridWebsocket.HybridWebsocketResponse.Builder()
            .setStatus(IHybridWebsocket.HybridWebsocketStatus.OK).build()
    }

    override fun push(
        message: String,
        isShowStateToast: Boolean,
        result: IHybridWebsocket.NullableResult<IHybridWebsocket.HybridWebsocketResponse>
    ) {
        HBLog.debug("[$TAG][push] message = $message, WsManager.getInstance().status = ${WsManager.getInstance().status}")
        // The result is never completed on the calling thread. It is completed later, from this
        // coroutine.
        lifecycleScope.launch {
            if (!websocketChannel.ensureConnected()) {
                result.error(
                    Exception(
                        ResourceUtils.getString(R.string.connection_failed)
                    )
                )
                if (isShowStateToast) {
                    ToastUtils.show(
                        ResourceUtils.getString(R.string.connection_failed)
                    )
                }
                return@launch
            }
            val success = websocketChannel.send(TextMessage(message = message))
            if (success) {
                result.success(
                    IHybridWebsocket.HybridWebsocketResponse.Builder()
                        .setStatus(IHybridWebsocket.HybridWebsocketStatus.OK).build()
                )
            } else {
                result.error(
                    Exception(
                        ResourceUtils.getString(R.string.connection_failed)
                    )
                )
                if (isShowStateToast) {
                    ToastUtils.show(
                        ResourceUtils.getString(R.string.connection_failed)
                    )
                }
            }
        }
    }

    override fun pushForResult(
        id: Long,
        message: String,
        isShowStateToast: Boolean,
        result: IHybridWebsocket.Result<IHybridWebsocket.HybridWebsocketResponse>
    ) {
        HBLog.debug("[$TAG][pushForResult], id = $id, message = $message, WsManager.getInstance().status = ${WsManager.getInstance().status}")
        // Keys come from id.toInt(), which keeps only the low 32 bits of the id. For example,
        // 4294967297 and 1 both map to key 1.
        if (resultListenerMap.containsKey(id.toInt())) {
            resultListenerMap.remove(id.toInt())
        }
        // A second call with the same key replaces the earlier callback. That earlier callback
        // then fails the equality check below, so it never gets a timeout.
        resultListenerMap[id.toInt()] = result

        lifecycleScope.launch {
            if (!websocketChannel.ensureConnected()) {
                result.error(Exception(ResourceUtils.getString(R.string.connection_failed)))
                if (isShowStateToast) {
                    ToastUtils.show(ResourceUtils.getString(R.string.connection_failed))
                }
                return@launch
            }
            val success = websocketChannel.send(TextMessage(message = message))
            if (!success) {
                result.error(Exception(ResourceUtils.getString(R.string.connection_failed)))
                if (isShowStateToast) {
                    ToastUtils.show(ResourceUtils.getString(R.string.connection_failed))
                }
                return@launch
            }
            // This delay suspends the coroutine without blocking it. If lifecycleScope is
            // cancelled during the wait, the timeout check below does not run.
            delay(10_000L)
            // Still registered after the wait: no reply arrived, report a timeout
            if (resultListenerMap[id.toInt()] != null && resultListenerMap[id.toInt()] == result) {
                resultListenerMap.remove(id.toInt())
                if (isShowStateToast) {
                    ToastUtils.show(ResourceUtils.getString(R.string.connection_time_out))
                }
                result.error(Exception(ResourceUtils.getString(R.string.connection_time_out)))
            }
        }
    }

    companion object {
        private const val TAG = "BaseHybridFlutterWebsocketHandler-dbg"
    }
}
