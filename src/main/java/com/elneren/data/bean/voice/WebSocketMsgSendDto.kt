/*
 * Models an outgoing WebSocket message with a method name, its params and an id that defaults to
 * 0.
 */
package com.elneren.data.bean.voice

import com.elneren.data.bean.voice.InjectConstructor

data class WebSocketMsgSendDto @InjectConstructor @JvmOverloads constructor(
    val method: String,
    val params: WebSocketMsgSendParams,
    val id: Int = 0
)
