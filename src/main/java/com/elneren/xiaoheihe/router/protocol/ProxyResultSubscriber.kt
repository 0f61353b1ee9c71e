/*
 * Reacts to the fetched proxy parameters for a web protocol and chooses how to open the page. It
 * stores the result in a shared holder that every later step reads, and it builds the default
 * OpenWithProxyAction. It then either lets ProxyManager offer proxy lines through
 * ProxyItemCallback, which falls back to the default action when nothing is chosen, or it runs the
 * default action directly.
 */
package com.elneren.xiaoheihe.router.protocol

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.content.Context
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.proxy.ProxyParamsObj
import com.elneren.xiaoheihe.module.proxy.ProxyManager
import kotlin.jvm.internal.Ref

class ProxyResultSubscriber(
    private val context: Context?,
    private val webProtocolObj: WebProtocolObj,
    private val url: String?,
    private val handler: IxrilinWebProtocolHandler
) : ResultObserver<Result<ProxyParamsObj>>() {

    override fun onNext(result: Result<ProxyParamsObj>) {
        // A null context or a null result stops here, and nothing is opened.
        if (context != null && result.result != null) {
            val stringResult = Ref.ObjectRef<ProxyParamsObj>()
            stringResult.element = result.result
            val openWithProxy: () -> Unit = OpenWithProxyAction(context, stringResult, handler, webProtocolObj)
            // Line selection runs only when the A/B flag, read with a default of false, is off and
            // the webview names a proxy_type. If the flag is on or the type is empty, the default
            // path runs.
            if (!ABTestUtils.getBoolean("improve_ab_testdisable_proxy_line_select", false)
                && !StringUtils.isEmpty(webProtocolObj.webview.proxy_type)
            ) {
                // url is asserted non-null, so this branch requires the constructor to have
                // received a URL.
                val proxyManager = ProxyManager(webProtocolObj.webview.proxy_type!!, url!!, null)
                proxyManager.selectProxy(
                    ProxyItemCallback(openWithProxy, webProtocolObj, handler, context, stringResult, proxyManager)
                )
            } else {
                openWithProxy.invoke()
            }
        }
    }
}
