/*
 * Declares how a protocol URI is executed, with the outcome sent to an optional callback.
 */
package com.ixrilin.hybrid.hybridnative.executors

import android.content.Context
import com.ixrilin.hybrid.pigeon.IIxrilinProtocol

interface ProtocolExecutor {
    fun execute(
        context: Context,
        uri: String,
        callback: IIxrilinProtocol.Result<IIxrilinProtocol.ProtocolResponse>?
    )
}
