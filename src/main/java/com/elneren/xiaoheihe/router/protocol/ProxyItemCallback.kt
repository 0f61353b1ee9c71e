/*
 * Receives the proxy line chosen by ProxyManager and opens the page to match. With no choice, it
 * falls back to the supplied openWithProxy action. With a choice, it points the protocol's webview
 * at the line's URL. It then opens the page with the fetched system message, the line's host
 * filter, the script list and the manager's proxy info.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.proxy.ProxyItemObj
import com.elneren.xiaoheihe.bean.proxy.ProxyParamsObj
import com.elneren.xiaoheihe.module.proxy.ProxyManager
import kotlin.jvm.internal.Ref

class ProxyItemCallback(
    private val openWithProxy: () -> Unit,
    private val webProtocolObj: WebProtocolObj,
    private val handler: IxrilinWebProtocolHandler,
    private val context: Context,
    private val stringResult: Ref.ObjectRef<ProxyParamsObj>,
    private val proxyManager: ProxyManager
) : ProxyManager.OnProxySelectedListener {

    override fun onProxySelected(proxyItemObj: ProxyItemObj?) {
        if (proxyItemObj == null) {
            // No line was selected: open through the default proxy flow
            openWithProxy.invoke()
        } else {
            val webview = webProtocolObj.webview
            if (webview != null) {
                // A null webview skips this step, and the page is still opened below.
                webview.url = proxyItemObj.url
            }
            // Host and port are passed as null here, unlike in SteamProxyAction. The line's
            // filter_hosts goes where that class passes stringResult.element.host.
            handler.openWebWithProxy(
                context, webProtocolObj, null, null, stringResult.element.sys_msg,
                proxyItemObj.filter_hosts, stringResult.element.js_list, proxyManager.getProxyInfo()
            )
        }
    }
}
