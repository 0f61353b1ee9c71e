package com.elneren.xiaoheihe.module.magic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.elneren.xiaoheihe.bean.proxy.ProxyParamsObj
import com.elneren.xiaoheihe.module.shadowsocks.VpnServiceStartDiglogFragment
import com.vm.shadowsocks.core.LocalVpnService

/** The accelerator (the built-in proxy, on the local VPN service). */
object MagicUtil {
    /**
     * Makes sure the local VPN runs before [then]: when it is not running yet, the start dialog
     * starts it and [then] runs once the dialog has closed, whether or not the VPN came up.
     */
    @JvmStatic
    fun prepareProxy(context: Context, params: ProxyParamsObj?, then: () -> Unit) {
        if (LocalVpnService.IsRunning || context !is FragmentActivity) {
            then()
            return
        }
        VpnServiceStartDiglogFragment.newInstance { then() }
            .show(context.supportFragmentManager, "vpn_start")
    }
}
