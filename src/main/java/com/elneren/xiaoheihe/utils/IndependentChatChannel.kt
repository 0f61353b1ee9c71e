/*
 * Bridges a shared OkHttp WebSocket to coroutines. Incoming text and binary frames become
 * TextMessage values on a shared flow. Outgoing messages go either straight to the socket or
 * through a bounded queue that one IO coroutine drains in order. The socket comes from WsManager
 * at construction and is replaced in onOpen. Close, failure and destroy each emit a TextMessage
 * with null text and true.
 */
package com.elneren.xiaoheihe.utils

import com.google.gson.JsonObject
import com.elneren.hbcommon.network.WsStatus
import com.elneren.xiaoheihe.utils.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class IndependentChatChannel(private val coroutineScope: CoroutineScope) : WebsocketChannel, WebSocketListener() {

    /**
     * With no replay or buffer, each emit suspends until every current collector takes it, and a
     * frame arriving while nobody collects is lost.
     */
    private val messageFlow = MutableSharedFlow<TextMessage>()
    /**
     * Holds up to 10 pending messages; beyond that, the coroutine launched by enqueue suspends
     * instead of the caller.
     */
    private val outgoingChannel = Channel<TextMessage>(10)

    private var webSocket: WebSocket? = WsManager.C().H()
    private val sendMutex = Mutex()
    override val messages: Flow<TextMessage>
        get() = messageFlow

    /**
     * Always false, so closure shows up only as the marker message on the flow.
     */
    override fun isClosed(): Boolean = false


    init {
        WsManager.C().u(this)

        // Forward queued messages to the socket in order
        coroutineScope.launch(Dispatchers.IO) {
            // Messages with null text are skipped, and sends while webSocket is null are dropped.
            outgoingChannel.consumeEach { message ->
                message.text?.let { webSocket?.send(it) }

            }
        }
    }

    override suspend fun checkStatus(): Boolean {
        return withContext(Dispatchers.IO) {
            // The mutex stops concurrent checks from overlapping their ping, retry and 4-second
            // wait.
            sendMutex.withLock {
                if (webSocket == null) {
                    webSocket = WsManager.C().H()
                }

                val checkJo = JsonObject()
                checkJo.addProperty("type", "PING")
                val check = JsonUtils.toJson(checkJo) ?: ""
                var result = webSocket?.send(check) ?: false
                // Ping failed: report it, ask for a reconnect and retry once after a delay
                if (!result) {
                    WsManager.C().S(WsStatus.CONNECT_FAIL)
                    WsManager.C().M()
                    delay(4000)

                    // The retry uses whatever webSocket holds now, which onOpen may have replaced
                    // during the delay.
                    result = webSocket?.send(check) ?: false
                }
                result
            }
        }
    }

    override suspend fun sendDirect(message: TextMessage): Boolean {
        // This skips the queue, so it can go out ahead of queued messages.
        val text = message.text ?: return false
        return webSocket?.send(text) ?: false
    }

    override fun enqueue(data: TextMessage) {
        // UNDISPATCHED queues the message before enqueue returns when there is room, so the order
        // of calls is kept.
        coroutineScope.launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
            outgoingChannel.send(data)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        coroutineScope.launch(Dispatchers.IO) {
            messageFlow.emit(TextMessage(null, true))
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        coroutineScope.launch(Dispatchers.IO) {
            messageFlow.emit(TextMessage(null, true))
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        coroutineScope.launch(Dispatchers.IO) {
            messageFlow.emit(TextMessage(text))
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        coroutineScope.launch(Dispatchers.IO) {
            messageFlow.emit(TextMessage(bytes.utf8()))
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        this.webSocket = webSocket
    }

    fun destroy() {
        WsManager.C().N(this)

        // The closed marker is emitted before cancelling, which discards messages not yet sent.
        coroutineScope.launch {
            messageFlow.emit(TextMessage(null, true))
            outgoingChannel.cancel()
        }
    }
}
