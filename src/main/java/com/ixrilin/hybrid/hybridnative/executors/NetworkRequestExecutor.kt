/*
 * Declares how a hybrid network request is carried out, with the response delivered through the
 * callback and not returned.
 */
package com.ixrilin.hybrid.hybridnative.executors

import android.content.Context
import com.ixrilin.hybrid.pigeon.IHybridNetwork

interface NetworkRequestExecutor {
    /**
     * Params, header and cookies are separate string maps, and the body is one plain string.
     */
    fun execute(
        context: Context,
        requestType: IHybridNetwork.RequstType,
        url: String,
        params: Map<String, String>,
        header: Map<String, String>,
        cookies: Map<String, String>,
        body: String,
        encrypt: Boolean,
        callback: IHybridNetwork.Result<IHybridNetwork.HybridResponse>?
    )
}
