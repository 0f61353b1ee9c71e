/*
 * Android Service that hands out one process-wide UserAccountAuthenticator through onBind.
 * onCreate builds the authenticator from BaseApplication with double-checked locking on a
 * companion lock, so creating the service more than once still yields a single instance. onBind
 * returns that instance's iBinder, or null while no authenticator exists.
 */
package com.elneren.xiaoheihe.module.account.async

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.elneren.hbutils.core.BaseApplication
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import com.elneren.xiaoheihe.module.account.async.authenticator.UserAccountAuthenticator

/**
 * 账号认证器服务
 */
@SuppressLint("StaticFieldLeak")
class UserAccountAuthenticatorService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        // If a Robust patch is registered for onBind, the binder it returns is used in place of
        // the authenticator's.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(intent), this, changeQuickRedirect, false, 31754, arrayOf(Intent::class.java), IBinder::class.java)
        if (result.isSupported) {
            return result.result as IBinder?
        }
        return authenticator?.iBinder
    }

    override fun onCreate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31753, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onCreate()
        if (authenticator == null) {
            synchronized(lock) {
                if (authenticator == null) {
                    authenticator = UserAccountAuthenticator(BaseApplication.getInstance())
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val lock = Any()
        /**
         * Because the authenticator lives in the companion object, it outlives any one service
         * instance and is reused when the service is created again.
         */
        private var authenticator: UserAccountAuthenticator? = null
    }
}
