/*
 * Binds to a background Flutter service and connects that service's background Flutter engine to
 * an Android-side chat websocket channel. When the service connects, the host delegate is attached
 * to the engine, then receive and send transports are registered on the engine's messenger, and a
 * coroutine watches incoming messages. A map of pending send callbacks, keyed by request id, is
 * handed to the send handler and read here: an incoming message with a matching id completes and
 * removes its callback. A closed message is passed on to Flutter as a close event. destroy() shuts
 * the channel, cancels the coroutines and detaches the delegate.
 */
package com.elneren.xiaoheihe.flutter.chat

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.elneren.common.common.coroutine.ApplicationCoroutineScope
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.module.ixrilin_voice.WebsocketStreamHandler
import com.elneren.xiaoheihe.module.ixrilin_voice.bean.WebsocketResult
import com.elneren.xiaoheihe.flutter.BaseHybridFlutterWebsocketHandler
import com.elneren.xiaoheihe.okflutter.containers.HBFlutterHostDelegate
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridMessage
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridRoute
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridWebsocket
import com.elneren.xiaoheihe.utils.IndependentChatChannel
import com.elneren.xiaoheihe.utils.TextMessage
import com.elneren.xiaoheihe.utils.WebsocketChannel
import id.flutter.flutter_background_service.BackgroundService
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class IndependentChatChannelServiceConnection(
    private val flutterResultListener: IHybridMessage.NullableResult<IHybridMessage.HybridMessageResponse>?
) : ServiceConnection, HBFlutterHostDelegate.Host {
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Dispatchers.Main runs
     * message collection and callback completion on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + ApplicationCoroutineScope.exceptionHandler + Dispatchers.Main)

    private var flutterHostDelegate: HBFlutterHostDelegate = HBFlutterHostDelegate(this)
    private val websocketChannel = IndependentChatChannel(coroutineScope)
    private var backgroundFlutterEngine: FlutterEngine? = null

    /**
     * Shared by reference with the send handler, so the handler and the collector below see the
     * same entries.
     */
    private val pushResultListenerMap: MutableMap<Int, IHybridWebsocket.Result<IHybridWebsocket.HybridWebsocketResponse>> = mutableMapOf()

    override fun requestHostExit() {
    }

    override fun getContext(): Context {
        return IxriLinApplication.getInstance()
    }

    override fun getPath(): String {
        return ""
    }

    override fun getParamJson(): String? {
        return null
    }

    /**
     * The transports are registered before collection starts. If the service gave no engine, both
     * calls are skipped but collection still runs.
     */
    private fun initChatMsgTransport() {
        backgroundFlutterEngine?.configureWebsocketReceiveTransport(websocketChannel, coroutineScope)
        backgroundFlutterEngine?.configureWebsocketSendTransport(
            websocketChannel,
            pushResultListenerMap,
            coroutineScope,
        )
        coroutineScope.launch {
            websocketChannel.messages.collect { message: TextMessage ->
                if (message.isClosed) {
                    onWebsocketClose()
                    return@collect
                }
                // Text that parses to null is dropped without any reply.
                val websocketResult = JsonUtils.fromJson(message.text, WebsocketResult::class.java) ?: return@collect
                websocketResult.id?.let { id ->
                    val key = id.toInt()
                    // Messages with no pending callback, including repeated ids already answered,
                    // are ignored here.
                    if (!pushResultListenerMap.containsKey(key)) return@let
                    // Answer the pending send request that carries the same id
                    try {
                        val response = IHybridWebsocket.HybridWebsocketResponse.Builder()
                            .setStatus(IHybridWebsocket.HybridWebsocketStatus.OK)
                            .setId(key.toLong())
                            .setResult(message.text)
                            .build()
                        // remove() returns the callback and clears it in one step, so each pending
                        // request is answered at most once.
                        pushResultListenerMap.remove(key)?.success(response)
                    } catch (t: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * The delegate is attached first, then given the engine, then resumed, so the engine is
     * configured before the host becomes active.
     */
    private fun initFlutterHost() {
        flutterHostDelegate.onAttach(IxriLinApplication.getInstance())
        backgroundFlutterEngine?.let {
            flutterHostDelegate.configureFlutterEngine(it)
        }
        flutterHostDelegate.onResume()
    }

    private fun onWebsocketClose() {
        // If the delegate has no websocket API yet, the close event is not delivered.
        flutterHostDelegate.flutterWebsocket?.onClose(object : IHybridWebsocket.VoidResult {
            override fun success() {
            }

            override fun error(error: Throwable) {
            }

        })
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A binder of any other type leaves the engine null. The host is still attached and
        // success is still reported.
        val binder = (service as? BackgroundService.LocalBinder)
        backgroundFlutterEngine = binder?.service?.backgroundEngine
        initFlutterHost()
        initChatMsgTransport()
        // Tells the waiting Flutter caller that binding is done, with a null response.
        flutterResultListener?.success(null)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Only stops the coroutines. The channel and delegate are released only by destroy().
        coroutineScope.cancel()
    }

    fun destroy() {
        websocketChannel.destroy()
        coroutineScope.cancel()
        flutterHostDelegate.onDetach()
    }

    override fun finish(info: IHybridRoute.HybridRouteInfo?) {
    }

    override fun handleFlutterMessage(
        info: IHybridMessage.HybridMessageInfo?,
        result: IHybridMessage.NullableResult<IHybridMessage.HybridMessageResponse>
    ): Boolean {
        return super.handleFlutterMessage(info, result)
    }

    companion object {
        const val TAG = "IndependentChatChannelSC-dbg"
    }
}

/**
 * 建立从flutter的后台引擎到安卓通道的websocket道路
 * 消息发送不建立队列，采用直连模式
 */
fun FlutterEngine.configureWebsocketSendTransport(
    websocketChannel: WebsocketChannel,
    pushResultListenerMap: MutableMap<Int, IHybridWebsocket.Result<IHybridWebsocket.HybridWebsocketResponse>>,
    coroutineScope: CoroutineScope
) {
    val channel = this.dartExecutor
    val messenger = channel.binaryMessenger
    // Flutter send calls on this engine are routed to the handler, which uses the given channel,
    // scope and pending-callback map.
    IHybridWebsocket.HybridWebsocket.setUp(
        messenger,
        BaseHybridFlutterWebsocketHandler(websocketChannel, coroutineScope, pushResultListenerMap)
    )
}

/**
 * 建立从安卓通道到flutter的后台引擎的websocket道路
 * 消息发送不建立队列，采用直连模式
 */
fun FlutterEngine.configureWebsocketReceiveTransport(
    webSocketChannel: WebsocketChannel,
    coroutineScope: CoroutineScope
) {
    // The channel name must match the name the Dart side listens on, or no messages reach the
    // engine.
    EventChannel(dartExecutor, "ixrilin/web_socket/receive")
        .setStreamHandler(WebsocketStreamHandler(webSocketChannel, coroutineScope))
}
