/*
 * Holds method names for outgoing WebSocket messages, exposed to Java as WebSocketMsgSendDtoKt.
 */
@file:JvmName("WebSocketMsgSendDtoKt")

package com.elneren.data.bean.voice

const val WS_METHOD_APP_BACKGROUND = "ixrilin/app/background"

const val WS_METHOD_APP_FOREGROUND = "ixrilin/app/foreground"
