package com.ixrilin.hybrid.hybridnative.pigeonimp

import android.content.Context

import com.ixrilin.hybrid.hybridnative.FlutterHelper
import com.ixrilin.hybrid.pigeon.IIxrilinProtocol

/**
 * The protocol string is run by the executor set on FlutterHelper, which answers Dart through
 * result; with no executor set, Dart receives an error.
 */
class HBProtocolImpl(var context: Context) : IIxrilinProtocol.IxrilinProtocol {
    override fun execute(
        protocol: String,
        result: IIxrilinProtocol.Result<IIxrilinProtocol.ProtocolResponse>?
    ) {
        // If no executor is set, Dart gets "Invalid Response"; else the executor answers result.
        FlutterHelper.instance.protocolExecutor?.execute(context, protocol, result)
            ?: result?.error(Exception("Invalid Response"))
    }
}
