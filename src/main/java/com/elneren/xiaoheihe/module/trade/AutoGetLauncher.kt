/*
 * Callback that, when invoked, starts TradeAutoGetInfoActivity for a result with the auto-get type
 * and the request code the settings activity uses to match the result.
 */
package com.elneren.xiaoheihe.module.trade

internal class AutoGetLauncher(private val owner: TradeAccountSettingActivity) : () -> Unit {
    override fun invoke() {
        launchAutoGet()
    }

    private fun launchAutoGet() {
        owner.mContext.startActivityForResult(
            TradeAutoGetInfoActivity.createIntent(owner.mContext, TradeAutoGetInfoActivity.autoGetType()),
            TradeAccountSettingActivity.autoGetRequestCode()
        )
    }
}
