package com.elneren.xiaoheihe.module.proxy

import com.elneren.xiaoheihe.bean.proxy.ProxyItemObj
import com.vm.shadowsocks.core.LocalVpnService
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The built-in proxy as one web page uses it (its proxy type and address). Each manager is kept
 * under its id until the page that holds the id (a [BaseProxyManagerActivity], given the id as
 * its proxy_manager_id extra) closes and releases it.
 */
class ProxyManager(val proxyType: String, val url: String, private val proxyInfo: String?) {
    val id: String = UUID.randomUUID().toString()

    init {
        managers[id] = this
    }

    fun getProxyInfo(): String? = proxyInfo

    /**
     * Picks the line of [proxyType] that the page opens through. No list of lines is in this tree
     * (no call asks the server for one), so none is picked and the page takes the default proxy.
     */
    fun selectProxy(listener: OnProxySelectedListener) {
        listener.onProxySelected(null)
    }

    fun interface OnProxySelectedListener {
        fun onProxySelected(proxyItemObj: ProxyItemObj?)
    }

    companion object {
        private val managers = ConcurrentHashMap<String, ProxyManager>()

        @JvmStatic
        fun get(id: String): ProxyManager? = managers[id]

        /**
         * The page holding [id] closed: the manager is dropped and, unless the page keeps the proxy
         * alive, the local VPN is told to stop (its loop ends when IsRunning turns false).
         */
        @JvmStatic
        fun release(id: String, keepAlive: Boolean) {
            managers.remove(id) ?: return
            if (!keepAlive) {
                LocalVpnService.IsRunning = false
            }
        }
    }
}
