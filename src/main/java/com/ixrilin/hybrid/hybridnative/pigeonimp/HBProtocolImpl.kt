package com.ixrilin.hybrid.hybridnative.pigeonimp

import android.content.Context

import com.ixrilin.hybrid.hybridnative.FlutterHelper
import com.ixrilin.hybrid.pigeon.IIxrilinProtocol

/**
 * The protocol string is run by the executor set on FlutterHelper; Dart always receives either its
 * response or an error.
 */
class HBProtocolImpl(var context: Context) : IIxrilinProtocol.IxrilinProtocol {
    override fun execute(
        protocol: String,
        result: IIxrilinProtocol.Result<IIxrilinProtocol.ProtocolResponse>?
    ) {
        // If no executor is set or execute returns null, Dart gets "Invalid Response".
        FlutterHelper.instance.protocolExecutor?.execute(context, protocol)?.let {
            result?.success(it)
        } ?: result?.error(Exception("Invalid Response"))
    }
}
