/*
 * Embeds a Flutter page and connects it to a websocket channel and to the app's native websocket
 * manager. onAttach creates the channel, configureFlutterEngine hands it to the receive and send
 * transports when the flags allow, and onViewCreated collects the channel's messages. Replies are
 * matched to pending Flutter callbacks in resultListenerMap by message id, and a close notice is
 * passed to Flutter. While the fragment is resumed it is the WsManager listener: native messages
 * go to Flutter, which reports whether it consumed them. A few named host messages are also
 * answered here, and the FlutterView is wrapped in a coloured frame.
 */
package com.elneren.xiaoheihe.flutter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.hbutils.utils.StatusBarUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.AccelWorldUtils
import com.elneren.xiaoheihe.flutter.api.FlutterFragmentParent
import com.elneren.xiaoheihe.flutter.chat.configureWebsocketReceiveTransport
import com.elneren.xiaoheihe.flutter.chat.configureWebsocketSendTransport
import com.elneren.xiaoheihe.module.account.utils.UserRemarkRepository
import com.elneren.xiaoheihe.module.ixrilin_voice.bean.WebsocketResult
import com.elneren.xiaoheihe.okflutter.containers.HBFlutterFragment
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridMessage
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridWebsocket
import com.elneren.xiaoheihe.utils.WebSocketChannel
import com.elneren.xiaoheihe.utils.WebsocketChannel
import com.elneren.xiaoheihe.utils.WsManager
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.launch

open class BaseFlutterFragment : HBFlutterFragment(), WsManager.Listener {
    companion object {
        const val FLUTTER_DEFAULT_WS_CHANNEL = "ixrilin/web_socket/receive"
    }

    /**
     * Pending Flutter callbacks keyed by websocket message id; it is shared with the send
     * transport, an entry is removed when a reply with its id arrives, and every entry is dropped
     * in onDestroy.
     */
    val resultListenerMap = mutableMapOf<Int, IHybridWebsocket.Result<IHybridWebsocket.HybridWebsocketResponse>>()

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var websocketChannel: WebsocketChannel

    /**
     * Subclasses override these to false to skip wiring the matching transport onto the engine.
     */
    open val needWsReceiveTransport: Boolean = true
    open val needWsSendTransport: Boolean = true

    override fun onAttach(context: Context) {
        // Created before super.onAttach so that configureFlutterEngine, which reads it, finds it
        // set even if the engine is configured during attach.
        websocketChannel = WebSocketChannel(this, lifecycleScope)
        super.onAttach(context)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        if (needWsReceiveTransport) {
            configureWebsocketReceiveTransport(flutterEngine, websocketChannel, lifecycleScope)
        }

        if (needWsSendTransport) {
            configureWebsocketSendTransport(flutterEngine, websocketChannel, resultListenerMap, lifecycleScope)
        }

        // The websocket transports are registered before the base configuration, and
        // AccelWorldUtils runs last.
        super.configureFlutterEngine(flutterEngine)
        AccelWorldUtils.setupFlutterEngine(requireContext(), flutterEngine)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Only a FlutterView is wrapped, so the frame behind it shows getBackgroundColor(); any
        // other view is returned as is.
        if (view is FlutterView) {
            val wrapper = FrameLayout(view.context).apply {
                setBackgroundColor(getBackgroundColor())
                addView(view)
            }
            return wrapper
        } else {
            return view
        }
    }

    @ColorInt
    open fun getBackgroundColor(): Int {
        return requireContext().getColor(R.color.general_color_bg_4_day_night)
    }

    override fun getParamJson(): String? {
        // Merges the fragment arguments with the parameter JSON from the base class.
        return serializeFlutterPageParams(requireContext(), arguments, super.getParamJson())
    }

    override fun handleFlutterMessage(
        hybridMessageInfo: IHybridMessage.HybridMessageInfo?,
        result: IHybridMessage.NullableResult<IHybridMessage.HybridMessageResponse>
    ): Boolean {
        // A null message has no name, matches no branch and goes to the base handler.
        when (hybridMessageInfo?.name) {
            "get_user_remarks" -> {
                result.success(
                    IHybridMessage.HybridMessageResponse.Builder()
                        .setResult(JsonUtils.toJson(UserRemarkRepository.getRemarks()))
                        .build()
                )
                return true
            }

            "update_user_remark" -> {
                // Missing "userid" or "remark" params are passed on as null.
                UserRemarkRepository.updateRemark(
                    requireContext(),
                    hybridMessageInfo.params?.get("userid"),
                    hybridMessageInfo.params?.get("remark")
                )
                result.success(null)
                return true
            }

            "on_touch" -> {
                // Only the exact string "1" counts as consumed, so "true" or a missing key gives
                // false; if either axis is consumed the parent gets true. This branch returns true
                // without calling result.
                val horizontalConsumed = hybridMessageInfo.params?.get("horizontal_consumed") == "1"
                val verticalConsumed = hybridMessageInfo.params?.get("vertical_consumed") == "1"

                val parent = parentFragment
                if (parent is FlutterFragmentParent) {
                    parent.onFlutterViewTouch(horizontalConsumed || verticalConsumed)
                }

                return true
            }
        }
        return super.handleFlutterMessage(hybridMessageInfo, result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes false, so the light status bar setting is not applied.
        StatusBarUtils.setLightStatusBar(activity, false)

        // The collector lives in lifecycleScope and stops when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            websocketChannel.messageFlow().collect { message ->
                if (message.isClosed) {
                    // WebSocket关闭
                    onWebsocketClose()
                    return@collect
                }
                val hybridWebsocketResult =
                    JsonUtils.fromJson<WebsocketResult>(message.content, WebsocketResult::class.java) ?: return@collect
                val msgId = hybridWebsocketResult.id?.toInt() ?: return@collect
                // Only replies whose id has a pending callback are forwarded; the raw message
                // content becomes the result.
                if (resultListenerMap.containsKey(msgId)) {
                    // runCatching keeps an exception from the builder or the callback from ending
                    // the collection.
                    runCatching {
                        IHybridWebsocket.HybridWebsocketResponse.Builder()
                            .setStatus(IHybridWebsocket.HybridWebsocketStatus.OK)
                            .setId(msgId.toLong())
                            .setResult(message.content)
                            .build().let {
                                // remove() runs before success(), so a second reply with the same
                                // id finds no entry and each callback is answered at most once.
                                resultListenerMap.remove(msgId)?.success(it)
                            }
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Native messages are routed here only between onResume and onPause.
        WsManager.getInstance().setListener(this)
    }

    override fun onPause() {
        super.onPause()

        WsManager.getInstance().setListener(null)
    }

    override fun onDestroy() {
        // Pending callbacks are discarded without being completed.
        resultListenerMap.clear()
        super.onDestroy()
    }

    override fun shouldAttachEngineToActivity(): Boolean {
        return true
    }

    /**
     * 处理原生WebSocket收到的消息
     */
    override fun handleMessage(message: String, resultListener: WsManager.ResultCallback) {
        // If the fragment has no activity, resultListener is never called.
        activity?.runOnUiThread {
            getFlutterWebsocket()?.handleMessage(
                message,
                object : IHybridWebsocket.Result<IHybridWebsocket.HybridWebsocketResult> {
                    override fun success(result: IHybridWebsocket.HybridWebsocketResult) {
                        // resultCode 为 1 表示 Flutter 已消费该消息
                        resultListener.onResult(result.resultCode == 1L)
                    }

                    override fun error(error: Throwable) {
                        // 消费异常算作未消费
                        resultListener.onResult(false)
                    }
                }
            )
        }
    }

    /**
     * WebSocket关闭回调，通知Flutter侧
     */
    private fun onWebsocketClose() {
        // The outcome of the close notice is ignored.
        getFlutterWebsocket()?.onClose(object : IHybridWebsocket.VoidResult {
            override fun success() {}

            override fun error(error: Throwable) {}
        })
    }

    /**
     * 主动推送消息到Flutter侧
     * @param keyValueParams 键值对参数列表
     * @param name Flutter侧对应的函数名字
     */
    fun invokeFlutterMethod(keyValueParams: Map<String, String>, name: String) {
        // Does nothing while no engine is attached; the response and any error are ignored.
        flutterEngine?.let {
            val messageHandler = IHybridMessage.FlutterMessageHandler(it.dartExecutor.binaryMessenger)
            val hybridMessageInfo = IHybridMessage.HybridMessageInfo().apply {
                this.name = name
                this.params = keyValueParams
            }
            messageHandler.handleHostMessage(hybridMessageInfo, object : IHybridMessage.NullableResult<IHybridMessage.HybridMessageResponse> {
                override fun success(response: IHybridMessage.HybridMessageResponse?) {

                }

                override fun error(error: Throwable) {

                }
            })
        }
    }
}

const val FLUTTER_METHOD_REFRESH = "refresh"

/**
 * Same name as the "get_user_remarks" branch in handleFlutterMessage.
 */
const val GET_USER_REMARKS = "get_user_remarks"

/**
 * Same name as the "update_user_remark" branch in handleFlutterMessage.
 */
const val FLUTTER_METHOD_UPDATE_USER_REMARK = "update_user_remark"
