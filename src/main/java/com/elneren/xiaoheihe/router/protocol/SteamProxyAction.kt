/*
 * Works out the proxy host and port from the fetched parameters, then opens the page through the
 * handler. When present, the address is decrypted with a key derived from p3 and accepted only if
 * its hash equals p2. Any failure leaves host and port null. The page is opened in every case,
 * with the system message, the parameters' host and the script list.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.proxy.ProxyParamsObj
import com.elneren.xiaoheihe.utils.CryptoUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import kotlin.jvm.internal.Ref

class SteamProxyAction(
    private val stringResult: Ref.ObjectRef<ProxyParamsObj>,
    private val handler: IxrilinWebProtocolHandler,
    private val context: Context,
    private val webProtocolObj: WebProtocolObj
) : () -> Unit {

    override fun invoke() {
        val sysMsg = stringResult.element.sys_msg
        var host: String? = null
        var port: String? = null
        val steamProxy = stringResult.element.steam_proxy
        if (steamProxy != null && steamProxy.proxy != null) {
            // Decrypt the proxy info and use it only when its digest matches p2
            val key = CryptoUtils.getKey(steamProxy.proxy.p3)
            val proxyInfo = CryptoUtils.decrypt(steamProxy.proxy.p1, key)
            if (proxyInfo != null && ResourceUtils.hash(proxyInfo) == steamProxy.proxy.p2) {
                // Example: the text a:b:c splits into three parts, giving host a and port b, and
                // the rest is ignored. Text without a colon gives one part, so host and port stay
                // null.
                val parts = Regex(":").split(proxyInfo, 0).toTypedArray()
                if (parts.size > 1) {
                    host = parts[0]
                    port = parts[1]
                }
            }
        }
        handler.openWebWithProxy(
            context, webProtocolObj, host, port, sysMsg,
            stringResult.element.host, stringResult.element.js_list
        )
    }
}
