/*
 * Reads a proxy id from the launch intent in onCreate and, on destroy, hands it with keepAlive to
 * ProxyManager.release unless skipRelease returns true; setProxyId can replace the id before then.
 */
package com.elneren.xiaoheihe.module.proxy

import android.content.Intent
import android.os.Bundle
import com.elneren.hbcommon.base.BaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseProxyManagerActivity : BaseActivity() {
    private var proxyId: String? = null
    /**
     * Passed to ProxyManager.release on destroy, so it must be set before the activity is
     * destroyed to take effect.
     */
    var keepAlive = false
    /**
     * Set true only in onCreate when the intent carried an id; setProxyId never updates it.
     */
    var hasProxyId = false

    companion object {
        const val PROXY_MANAGER_ID_EXTRA = "proxy_manager_id"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When a loaded Robust patch supports this call, the patch has already run and the
        // original body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 41847, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        proxyId = intent?.getStringExtra(PROXY_MANAGER_ID_EXTRA)
        if (proxyId != null) hasProxyId = true
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 41848, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onDestroy()
        if (skipRelease()) {
            return
        }
        proxyId?.let {
            ProxyManager.release(it, keepAlive)
        }
    }

    // Subclasses return true to skip handing the proxy back to ProxyManager on destroy.
    open fun skipRelease() = false

    fun getProxyId() = proxyId

    fun setProxyId(id: String?) {
        proxyId = id
    }
}
