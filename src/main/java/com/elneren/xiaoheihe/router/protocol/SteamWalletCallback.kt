/*
 * Receives the Steam wallet lookup result and opens SteamStoreAddFreeGamesActivity with that
 * result and the stored game data.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj
import com.elneren.xiaoheihe.module.mall.SteamStoreAddFreeGamesActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SteamWalletCallback(
    private val context: Context,
    private val gameData: String
) : (SteamWalletJsObj?) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(walletResult: SteamWalletJsObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(walletResult), this, changeQuickRedirect, false, 58658, arrayOf<Class<*>>(
                SteamWalletJsObj::class.java), Void.TYPE).isSupported) {
            return
        }
        // The activity is started even when walletResult is null, so getIntent receives the null
        // as is and the screen opens without wallet data.
        context.startActivity(SteamStoreAddFreeGamesActivity.getIntent(context, gameData, walletResult))
    }
}
