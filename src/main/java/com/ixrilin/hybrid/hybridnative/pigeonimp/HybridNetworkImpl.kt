/*
 * Forwards each Dart network request, with all its arguments unchanged, to the request executor
 * set on FlutterHelper, together with the stored context.
 */
package com.ixrilin.hybrid.hybridnative.pigeonimp

import android.content.Context

import com.ixrilin.hybrid.hybridnative.FlutterHelper
import com.ixrilin.hybrid.pigeon.IHybridNetwork

/**
 *
 * 用于处理Dart的网络请求
 *
 */
class HybridNetworkImpl(var context:Context) : IHybridNetwork.HybridNetwork {
    override fun requset(type: IHybridNetwork.RequstType, url: String, params: Map<String, String>, forms: Map<String, String>, headers: Map<String, String>,
                executionMode: String, flag: Boolean, result: IHybridNetwork.Result<IHybridNetwork.HybridResponse>?){
        // With no executor set, the request is skipped and result is never called here.
        FlutterHelper.instance.networkRequestExecutor?.execute(context, type,url,params, forms, headers,executionMode,flag, result)
    }

}
