/*
 * Passes Dart host messages to the handler set on FlutterHelper.
 */
package com.ixrilin.hybrid.hybridnative.pigeonimp

import android.content.Context

import com.ixrilin.hybrid.hybridnative.FlutterHelper
import com.ixrilin.hybrid.pigeon.IHybridMessage

/**
 * 用于处理消息
 */
class HybridMessageImpl(var context:Context) : IHybridMessage.HostMessageHandler {
    override fun handle(
        info: IHybridMessage.HybridMessageInfo?,
        result: IHybridMessage.Result<IHybridMessage.HybridMessageResponse>?
    ) {
        // A null info returns at once, and when no handler is set this method never calls result.
        info ?: return
        FlutterHelper.instance.messageHandler?.handle(info, result)
    }

}
