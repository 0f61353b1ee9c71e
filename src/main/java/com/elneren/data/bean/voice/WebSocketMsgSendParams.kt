/*
 * Serves as the base payload for outgoing WebSocket message params, with wsId sent by Gson under
 * the JSON key ws_id.
 */
package com.elneren.data.bean.voice

import com.google.gson.annotations.SerializedName

open class WebSocketMsgSendParams constructor(
    @SerializedName("ws_id") val wsId: String?,
)
