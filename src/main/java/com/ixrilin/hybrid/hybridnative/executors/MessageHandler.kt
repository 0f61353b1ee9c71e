/*
 * Declares how a hybrid message is handled, with the response reported through the result.
 */
package com.ixrilin.hybrid.hybridnative.executors

import com.ixrilin.hybrid.pigeon.IHybridMessage

interface MessageHandler {
    fun handle(msgInfo: IHybridMessage.HybridMessageInfo?, result: IHybridMessage.Result<IHybridMessage.HybridMessageResponse>?)
}
