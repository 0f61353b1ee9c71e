/*
 * Packages the step that opens a protocol's page through a proxy. When invoked, it hands the
 * fetched proxy parameters to MagicUtil.prepareProxy along with a SteamProxyAction built from the
 * same holder.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.proxy.ProxyParamsObj
import com.elneren.xiaoheihe.module.magic.MagicUtil
import kotlin.jvm.internal.Ref

class OpenWithProxyAction(
    private val context: Context,
    private val stringResult: Ref.ObjectRef<ProxyParamsObj>,
    private val handler: IxrilinWebProtocolHandler,
    private val webProtocolObj: WebProtocolObj
) : () -> Unit {

    /**
     * stringResult.element is read at call time, so the holder must already be filled;
     * ProxyResultSubscriber sets it before it builds this action.
     */
    override fun invoke() {
        MagicUtil.prepareProxy(
            context, stringResult.element,
            SteamProxyAction(stringResult, handler, context, webProtocolObj)
        )
    }
}
